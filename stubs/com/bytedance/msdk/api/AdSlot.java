// Stand-in for the GroMore mediation ad SDK (not served): answers with a placeholder ad.
package com.bytedance.msdk.api;

import java.util.Map;

public class AdSlot {
    private int adStyleType;
    private int bannerSize;
    private int imgAcceptedWidth;
    private int imgAcceptedHeight;
    private int adCount = 1;
    private TTVideoOption videoOption;
    private AdmobNativeAdOptions admobNativeAdOptions;
    private String rewardName;
    private int rewardAmount;
    private String userID;
    private Map<String, String> customData;
    private String mediaExtra;
    private int orientation;

    public int getAdStyleType() { return adStyleType; }
    public int getBannerSize() { return bannerSize; }
    public int getImgAcceptedWidth() { return imgAcceptedWidth; }
    public int getImgAcceptedHeight() { return imgAcceptedHeight; }
    public int getAdCount() { return adCount; }
    public TTVideoOption getTTVideoOption() { return videoOption; }
    public String getRewardName() { return rewardName; }
    public int getRewardAmount() { return rewardAmount; }
    public String getUserID() { return userID; }
    public Map<String, String> getCustomData() { return customData; }
    public String getMediaExtra() { return mediaExtra; }
    public int getOrientation() { return orientation; }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setAdStyleType(int type) { slot.adStyleType = type; return this; }
        public Builder setBannerSize(int size) { slot.bannerSize = size; return this; }
        public Builder setImageAdSize(int width, int height) { slot.imgAcceptedWidth = width; slot.imgAcceptedHeight = height; return this; }
        public Builder setAdCount(int count) { slot.adCount = count; return this; }
        public Builder setTTVideoOption(TTVideoOption option) { slot.videoOption = option; return this; }
        public Builder setAdmobNativeAdOptions(AdmobNativeAdOptions options) { slot.admobNativeAdOptions = options; return this; }
        public Builder setRewardName(String name) { slot.rewardName = name; return this; }
        public Builder setRewardAmount(int amount) { slot.rewardAmount = amount; return this; }
        public Builder setUserID(String userID) { slot.userID = userID; return this; }
        public Builder setCustomData(Map<String, String> data) { slot.customData = data; return this; }
        public Builder setMediaExtra(String extra) { slot.mediaExtra = extra; return this; }
        public Builder setOrientation(int orientation) { slot.orientation = orientation; return this; }

        public AdSlot build() { return slot; }
    }
}
