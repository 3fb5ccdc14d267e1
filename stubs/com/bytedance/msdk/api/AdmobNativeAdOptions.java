// Stand-in for the GroMore mediation ad SDK (not served): answers with a placeholder ad.
package com.bytedance.msdk.api;

public class AdmobNativeAdOptions {
    private int adChoicesPlacement;
    private boolean requestMultipleImages;
    private boolean returnUrlsForImageAssets;

    public AdmobNativeAdOptions setAdChoicesPlacement(int placement) { this.adChoicesPlacement = placement; return this; }
    public AdmobNativeAdOptions setRequestMultipleImages(boolean value) { this.requestMultipleImages = value; return this; }
    public AdmobNativeAdOptions setReturnUrlsForImageAssets(boolean value) { this.returnUrlsForImageAssets = value; return this; }
}
