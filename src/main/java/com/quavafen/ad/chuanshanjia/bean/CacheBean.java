/*
 * Pairs an ad's AdInfoBean metadata with the loaded TTNativeExpressAd object so the two can be
 * stored and passed around as one cached entry.
 */
package com.quavafen.ad.chuanshanjia.bean;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class CacheBean {

    public AdInfoBean adInfoBean;

    public TTNativeExpressAd mTTAd;

    /**
     * Stores both references as given, without checking them for null.
     */
    public CacheBean(AdInfoBean adInfoBean, TTNativeExpressAd mTTAd) {
        this.adInfoBean = adInfoBean;
        this.mTTAd = mTTAd;
    }

    public AdInfoBean getAdInfoBean() {
        return adInfoBean;
    }

    public void setAdInfoBean(AdInfoBean adInfoBean) {
        this.adInfoBean = adInfoBean;
    }

    public TTNativeExpressAd getmTTAd() {
        return mTTAd;
    }

    public void setmTTAd(TTNativeExpressAd mTTAd) {
        this.mTTAd = mTTAd;
    }
}
