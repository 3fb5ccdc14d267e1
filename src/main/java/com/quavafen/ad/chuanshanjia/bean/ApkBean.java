/*
 * Describes a downloaded APK by file name and path. Equality and hashing use only apkName, so two
 * beans with the same name but different paths count as the same entry.
 */
package com.quavafen.ad.chuanshanjia.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public class ApkBean {

    /**
     * 文件名
     */
    public String apkName;
    /**
     * 文件路径
     */
    public String apkFilePath;

    public String getApkFilePath() {
        return apkFilePath;
    }

    public String getApkName() {
        return apkName;
    }

    /**
     * Treats null and empty names as equal to each other. Otherwise str1 must be non-empty and
     * equal to str2, so "a" matches "a" but not null.
     */
    private boolean equalsStr(String str1, String str2) {
        if (TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2)) {
            return true;
        }
        return !TextUtils.isEmpty(str1) && str1.equals(str2);
    }


    /**
     * Hashes only apkName to stay consistent with equals; a null name gives 31 * 17 = 527.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 17;
        result = prime * result + ((apkName == null) ? 0 : apkName.hashCode());
        return result;
    }

    /**
     * Any ApkBean with a matching name is equal, and apkFilePath is never compared.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (obj instanceof ApkBean) {
            ApkBean bookInfo = (ApkBean) obj;
            if (this.equalsStr(this.apkName, bookInfo.apkName)) {
                return true;
            }
        }
        return false;
    }


    public void setApkFilePath(String apkFilePath) {
        this.apkFilePath = apkFilePath;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }
}
