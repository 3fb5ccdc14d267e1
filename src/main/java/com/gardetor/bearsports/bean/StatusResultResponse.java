/*
 * Pairs a payload of any type with a StatusResult that is created up front.
 */
package com.gardetor.bearsports.bean;

public class StatusResultResponse<T> {
    public StatusResult result = new StatusResult();
    public T data;

    /**
     * Typed as Object rather than T, so callers must cast the payload.
     */
    public Object getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public StatusResult getResult() {
        return result;
    }

    public void setResult(StatusResult result) {
        this.result = result;
    }
}
