// Stand-in for the TuiA (Fox) ad SDK (not served): answers with a placeholder ad view.
package com.lechuan.midunovel.view.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lechuan.midunovel.view.FoxListener;
import com.lechuan.midunovel.view.FoxPlaceholder;

/**
 * Loads info (feed) ads: a placeholder view of the screen width at 16:9, reporting exposure
 * when on screen and clicks.
 */
public class FoxNativeInfoHolder {

    FoxNativeInfoHolder() {
    }

    public void loadInfoAd(final int slotId, String userId, final LoadInfoAdListener listener) {
        FoxPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                // userId is ignored and the view is built locally rather than fetched; the load
                // also fails, as for no-fill, when ActivityThread gives no application.
                Context ctx = FoxNativeAdHelper.appContext();
                if (FoxPlaceholder.isNoFill(slotId) || ctx == null) {
                    listener.onFailedToReceiveAd();
                    listener.onError("no ad");
                    return;
                }
                int width = ctx.getResources().getDisplayMetrics().widthPixels;
                final View ad = FoxPlaceholder.createView(ctx);
                ad.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 9 / 16));
                ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                    }
                });
                ad.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    private boolean exposed;

                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (!exposed) {
                            exposed = true;
                            listener.onAdExposure();
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                listener.onReceiveAd();
                listener.infoAdSuccess(new FoxInfoAd(ad));
            }
        });
    }

    public interface LoadInfoAdListener extends FoxListener {
        void infoAdSuccess(FoxInfoAd foxInfoAd);

        void onError(String msg);
    }
}
