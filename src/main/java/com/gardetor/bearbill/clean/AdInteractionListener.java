/*
 * Callback handed to AdBannerLoader.loadAd: the show and view callbacks do nothing, and a click
 * requests a fresh "open" ad with the same space id, width and container.
 */
package com.gardetor.bearbill.clean;

import android.view.View;

import ad.banner.feed.AdBannerLoader;

class AdInteractionListener implements AdBannerLoader.AdCallback {
    private final AdLoadCallback callback;

    AdInteractionListener(AdLoadCallback c) {
        callback = c;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onAdClicked() {
        callback.activity.requestAd(callback.spaceId, callback.imageSize, "open", callback.container);
    }

    @Override
    public void onCallBackView(View adView) {
    }
}
