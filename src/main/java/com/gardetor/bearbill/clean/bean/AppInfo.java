/*
 * A plain data holder for one installed app in the uninstall list: its label, package name, code
 * and data sizes, icon, last update time and a selection flag. Every field is read and written
 * only through its getter and setter, and nothing here computes, converts or checks a value, so
 * any units or ranges come from whoever fills the object in.
 */
package com.gardetor.bearbill.clean.bean;

import android.graphics.drawable.Drawable;

/**
 * One installed app in the uninstall list.
 */
public class AppInfo {
    private String appName;
    private String packageName;
    private long codeSize;
    private long dataSize;
    private Drawable appLogo;
    private long lastUpdateTime;
    /**
     * The selection flag has no link to the other fields and starts false until setSelect is
     * called.
     */
    private boolean select;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getCodeSize() {
        return codeSize;
    }

    public void setCodeSize(long codeSize) {
        this.codeSize = codeSize;
    }

    public long getDataSize() {
        return dataSize;
    }

    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }

    public Drawable getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(Drawable appLogo) {
        this.appLogo = appLogo;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
