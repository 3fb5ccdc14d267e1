/*
 * Serializable value object for a tab or menu item sent by the server. It has plain getters and
 * setters and compares all eight fields for equality, so two separately loaded items are equal
 * when every field matches.
 */
package com.quavafen.carlife.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A tab or menu item from the server: name/code identify it, icon/af_icon are the icons before
 * and after selection, summary is the label and value the launch JSON
 * ({"launch":..., "launchParams":{...}}) that opens it.
 */
public class ServiceItemInfo implements Serializable {
    /**
     * An explicit serial version stops Java serialization from deriving one from the class shape.
     * The id stays the same when fields change unless it is edited here.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String code;
    private String icon;
    private String af_icon;
    private String summary;
    private String action;
    private String value;
    private boolean mustLogin;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAf_icon() {
        return af_icon;
    }

    public void setAf_icon(String af_icon) {
        this.af_icon = af_icon;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean getMustLogin() {
        return mustLogin;
    }

    public void setMustLogin(boolean mustLogin) {
        this.mustLogin = mustLogin;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ServiceItemInfo)) return false;
        ServiceItemInfo that = (ServiceItemInfo) o;
        // TextUtils.equals treats two nulls as equal, so items missing the same fields still
        // match. The boolean is compared first because it is the cheapest check.
        return mustLogin == that.mustLogin
                && TextUtils.equals(name, that.name)
                && TextUtils.equals(code, that.code)
                && TextUtils.equals(icon, that.icon)
                && TextUtils.equals(af_icon, that.af_icon)
                && TextUtils.equals(summary, that.summary)
                && TextUtils.equals(action, that.action)
                && TextUtils.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, so equal items always produce equal
        // hashes. Null fields contribute 0, and the flag is boxed into the array.
        return java.util.Arrays.hashCode(new Object[]{name, code, icon, af_icon, summary, action, value, mustLogin});
    }
}
