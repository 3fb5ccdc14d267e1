/*
 * Connects banner-loader callbacks back to an ad request. A click re-requests the same space,
 * width and container through the owning fragment, while the show and view callbacks do nothing.
 */
package com.gardetor.bearbill.fragment;

import android.view.View;

import ad.banner.feed.AdBannerLoader;

public class AdClickListener implements AdBannerLoader.AdCallback {
    public final AdRequestCallback adRequestCallback;

    public AdClickListener(AdRequestCallback callback) {
        this.adRequestCallback = callback;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onAdClicked() {
        adRequestCallback.fragment.requestAd(adRequestCallback.spaceId, adRequestCallback.width, "open", adRequestCallback.container);
    }

    @Override
    public void onCallBackView(View view) {
    }
}
