// Stand-in for the TuiA (Fox) ad SDK (not served): answers with a placeholder ad view.
package com.lechuan.midunovel.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A streamer ad of the requested size (px): the placeholder view, reporting exposure when on
 * screen and clicks.
 */
public class FoxStreamerView extends FrameLayout {
    private final FoxSize size;
    private FoxListener listener;
    private boolean loaded;
    private boolean exposed;

    public FoxStreamerView(Context context, FoxSize size) {
        super(context);
        this.size = size;
    }

    public void setAdListener(FoxListener listener) {
        this.listener = listener;
    }

    /**
     * userId is ignored and nothing is fetched: unless the slot is listed for no-fill, a local
     * placeholder is added, where the TuiA SDK loads the ad from its server.
     */
    public void loadAd(final int slotId, String userId) {
        FoxPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (FoxPlaceholder.isNoFill(slotId)) {
                    if (listener != null) {
                        listener.onFailedToReceiveAd();
                    }
                    return;
                }
                View view = FoxPlaceholder.createView(getContext());
                addView(view, new LayoutParams(size.getWidth() > 0 ? size.getWidth() : LayoutParams.MATCH_PARENT,
                        size.getHeight() > 0 ? size.getHeight() : LayoutParams.WRAP_CONTENT));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    }
                });
                loaded = true;
                if (listener != null) {
                    listener.onReceiveAd();
                }
                exposeIfShown();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        exposeIfShown();
    }

    private void exposeIfShown() {
        if (loaded && !exposed && isAttachedToWindow() && listener != null) {
            exposed = true;
            listener.onAdExposure();
        }
    }

    public void destroy() {
        removeAllViews();
    }
}
