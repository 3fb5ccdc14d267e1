// Stand-in for the GDT (Tencent) ad SDK (not served): answers with a placeholder ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.stub.GdtPlaceholder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One self-rendered native ad: a large placeholder picture (pattern 1) that is not an app ad.
 */
public class NativeUnifiedADData {
    public static final Map<String, Object> ext = new HashMap<>();

    public static final int PATTERN_2IMAGE_2TEXT = 1;
    public static final int APP_STATUS_NOT_INSTALLED = 0;

    private NativeADEventListener listener;
    private boolean exposed;

    /**
     * Every ad reports the same fixed pattern, title, description and picture sizes here; the SDK
     * returns the values of the ad it served.
     */
    public int getAdPatternType() { return PATTERN_2IMAGE_2TEXT; }
    public String getTitle() { return "Ad"; }
    public String getDesc() { return "Ad"; }
    public String getIconUrl() { return GdtPlaceholder.createImageUrl(64, 64); }
    public String getImgUrl() { return GdtPlaceholder.createImageUrl(640, 360); }

    public List<String> getImgList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            list.add(GdtPlaceholder.createImageUrl(213, 140));
        }
        return list;
    }

    public boolean isAppAd() { return false; }
    public int getAppStatus() { return APP_STATUS_NOT_INSTALLED; }
    public int getProgress() { return 0; }
    public int getVideoDuration() { return 0; }

    public void setNativeAdEventListener(NativeADEventListener listener) { this.listener = listener; }

    /**
     * logoParams and context are unused: no ad logo is added to the container, unlike the SDK,
     * which places its logo there.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onADClicked();
                }
            }
        };
        if (clickViews != null) {
            for (View v : clickViews) {
                if (v != null) v.setOnClickListener(click);
            }
        }
        container.post(new Runnable() {
            @Override
            public void run() {
                if (!exposed && listener != null) {
                    exposed = true;
                    listener.onADExposed();
                }
            }
        });
    }

    /** There is no video in the placeholder; the listener hears that it ended at once. */
    public void bindMediaView(MediaView mediaView, VideoOption option, final NativeADMediaListener mediaListener) {
        if (mediaListener == null) {
            return;
        }
        GdtPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                mediaListener.onVideoInit();
                mediaListener.onVideoLoaded(0);
                mediaListener.onVideoReady();
                mediaListener.onVideoStart();
                mediaListener.onVideoCompleted();
            }
        });
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
    }
}
