/*
 * Carries an error code, a message and a status as public fields with matching accessors.
 */
package com.gardetor.bearsports.bean;

public class StatusResult {
    public Integer errorcode;
    public String msg;
    /**
     * Status starts at 1 on every new instance; errorcode and msg start null.
     */
    public Integer status=1;

    public Integer getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(Integer errorcode) {
        this.errorcode = errorcode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
