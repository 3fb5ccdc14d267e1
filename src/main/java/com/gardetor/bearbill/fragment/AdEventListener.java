/*
 * Relays banner loader events to the page: a click runs the click script, delivery of the ad view
 * runs the cache script, and display runs the show script, all through the fragment's evaluateJs.
 */
package com.gardetor.bearbill.fragment;

import android.view.View;

import ad.banner.feed.AdBannerLoader;

public class AdEventListener implements AdBannerLoader.AdCallback {

    public final AdLoadCallback adLoadCallback;

    public AdEventListener(AdLoadCallback callback) {
        this.adLoadCallback = callback;
    }

    @Override
    public void onAdClicked() {

        this.adLoadCallback.fragment.evaluateJs(this.adLoadCallback.clickJs);
    }

    @Override
    public void onCallBackView(View adView) {
        this.adLoadCallback.fragment.evaluateJs(this.adLoadCallback.cacheJs);
    }

    @Override
    public void onShow() {
        this.adLoadCallback.fragment.evaluateJs(this.adLoadCallback.showJs);
    }
}
