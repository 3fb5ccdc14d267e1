// Stand-in for the GroMore mediation ad SDK (not served): answers with a placeholder ad.
package com.bytedance.msdk.api.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.MsdkPlaceholder;

/**
 * A banner of the ad unit: a placeholder view (640x100 scaled to the screen width), shown and
 * clickable like a real one.
 */
public class TTBannerViewAd {
    private final Activity activity;
    private final String adUnitId;
    private TTAdBannerListener listener;
    private View bannerView;

    public TTBannerViewAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    /** The placeholder banner neither refreshes nor shows a close button. */
    public void setRefreshTime(int seconds) { }
    public void setAllowShowCloseBtn(boolean allow) { }
    public void setTTAdBannerListener(TTAdBannerListener listener) { this.listener = listener; }

    public void loadAd(AdSlot adSlot, final TTAdBannerLoadCallBack callBack) {
        MsdkPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (MsdkPlaceholder.isNoFill(adUnitId)) {
                    callBack.onAdFailedToLoad(MsdkPlaceholder.noFill());
                    return;
                }
                int width = activity.getResources().getDisplayMetrics().widthPixels;
                bannerView = MsdkPlaceholder.createView(activity, width, width * 100 / 640);
                bannerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }
                });
                bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                callBack.onAdLoaded();
            }
        });
    }

    public View getBannerView() { return bannerView; }
    public String getAdNetworkRitId() { return adUnitId; }
    public int getAdNetworkPlatformId() { return MsdkPlaceholder.PLATFORM_ID; }
    /** The placeholder carries no bid price: "0". */
    public String getPreEcpm() { return "0"; }
    public boolean isReady() { return bannerView != null; }
    public void destroy() { bannerView = null; }
}
