// Stand-in for the GroMore mediation ad SDK (not served): answers with a placeholder ad.
package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.MsdkPlaceholder;

/**
 * A full-screen video of the ad unit: loads at once, and when shown "plays" at once: show,
 * complete, close.
 */
public class TTFullVideoAd {
    private final String adUnitId;
    private boolean ready;

    public TTFullVideoAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadFullAd(AdSlot adSlot, final TTFullVideoAdLoadCallback callback) {
        MsdkPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (MsdkPlaceholder.isNoFill(adUnitId)) {
                    callback.onFullVideoLoadFail(MsdkPlaceholder.noFill());
                    return;
                }
                ready = true;
                callback.onFullVideoAdLoad();
                callback.onFullVideoCached();
            }
        });
    }

    public boolean isReady() { return ready; }

    public void showFullAd(Activity activity, final TTFullVideoAdListener listener) {
        if (!ready || listener == null) {
            return;
        }
        ready = false;
        MsdkPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                listener.onFullVideoAdShow();
                listener.onVideoComplete();
                listener.onFullVideoAdClosed();
            }
        });
    }

    public String getAdNetworkRitId() { return adUnitId; }
    public int getAdNetworkPlatformId() { return MsdkPlaceholder.PLATFORM_ID; }

    public void destroy() {
        ready = false;
    }
}
