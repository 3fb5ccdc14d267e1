/*
 * Holds one cached ad: its space key, its container, view and slot objects, a CacheStatus, the
 * script callback strings for show, click and video events, and the AdInfoBean describing it.
 * Lombok's @Data supplies accessors, equals, hashCode and toString for these fields. copyValue
 * refreshes the held AdInfoBean from another one and keeps spaceId in step with it.
 */
package com.gardetor.bearbill.bean;

import android.view.View;
import android.view.ViewGroup;

import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.quavafen.ad.chuanshanjia.bean.AdInfoBean;

import ad.banner.feed.VideoAdManager;

import lombok.Data;

/**
 * @Description: 广告信息缓存
 */
@Data
public class AdCacheInfo {

    @JsonPropertyDescription("广告ID 为唯一的主键")
    public String spaceId;
    @JsonPropertyDescription("广告容器 缓存后成功要展示")
    public ViewGroup adContainer;
    @JsonPropertyDescription("缓存状态")
    public CacheStatus status;
    @JsonPropertyDescription("展示回调")
    public String showJsCallBack;
    @JsonPropertyDescription("点击回调")
    public String clickJsCallBack;
    @JsonPropertyDescription("视频回调2")
    public String callBackJsTwo;
    @JsonPropertyDescription("视频回调")
    public String callBackJs;
    @JsonPropertyDescription("缓存结束时间")
    public long cacheTime;
    @JsonPropertyDescription("广告有关信息")
    public AdInfoBean adInfoBean;

    @JsonPropertyDescription("广告有关控件 可以销毁")
    public Object adSlot;
    @JsonPropertyDescription("广告视图")
    public View adView;
    @JsonPropertyDescription("")
    public VideoAdManager videoCallBack;

    /**
     * Copies the listed properties field by field into the existing adInfoBean, which must already
     * be set. The held object is updated in place, not replaced, so other holders of the same
     * reference see the new values too. Any property without a line here keeps its old value.
     */
    public void copyValue(AdInfoBean adInfoBean) {
        this.adInfoBean.setRenderAdType(adInfoBean.getRenderAdType());
        this.adInfoBean.setAdComeId(adInfoBean.getAdComeId());
        this.adInfoBean.setAdName(adInfoBean.getAdName());
        this.adInfoBean.setAdId(adInfoBean.getAdId());
        this.adInfoBean.setAdSpacename(adInfoBean.getAdSpacename());
        this.adInfoBean.setCodeId(adInfoBean.getCodeId());
        this.adInfoBean.setUniquenessStr(adInfoBean.getUniquenessStr());
        this.adInfoBean.setTaskCode(adInfoBean.getTaskCode());
        this.adInfoBean.setSpaceId(adInfoBean.getSpaceId());
        this.adInfoBean.setShowType(adInfoBean.getShowType());
        this.adInfoBean.setSecondAdPlatform(adInfoBean.getSecondAdPlatform());
        this.adInfoBean.setSecondAdCode(adInfoBean.getSecondAdCode());
        this.adInfoBean.setRewar(adInfoBean.isRewar());
        this.adInfoBean.setRenderType(adInfoBean.getRenderType());
        this.adInfoBean.setOwnId(adInfoBean.getOwnId());
        this.adInfoBean.setImageSizeY(adInfoBean.getImageSizeY());
        this.adInfoBean.setImageSizeX(adInfoBean.getImageSizeX());
        this.adInfoBean.setContentDes(adInfoBean.getContentDes());
        this.adInfoBean.setComeId(adInfoBean.getComeId());
        this.adInfoBean.setAdType(adInfoBean.getAdType());
        this.adInfoBean.setUuId(adInfoBean.getUuId());
        // Concatenating with "" turns the bean's space id into this object's string key; for
        // example, a numeric 1024 becomes "1024".
        this.setSpaceId(adInfoBean.getSpaceId()+"");
    }
}
