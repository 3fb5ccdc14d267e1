// Stand-in for the GDT (Tencent) ad SDK (not served): answers with a placeholder ad.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.stub.GdtPlaceholder;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads template ads of the position: placeholder views of the requested size (full width, 16:9
 * for auto height).
 */
public class NativeExpressAD {
    private final Context context;
    private final ADSize adSize;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize adSize, String appId, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.adSize = adSize;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * These settings are ignored because the placeholder ads carry no video, whereas the SDK
     * applies them to the video ads it loads.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void loadAD(final int count) {
        GdtPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (GdtPlaceholder.isNoFill(posId)) {
                    listener.onNoAD(GdtPlaceholder.noFill());
                    return;
                }
                int width = adSize.getWidth() > 0 ? GdtPlaceholder.dpToPx(context, adSize.getWidth())
                        : context.getResources().getDisplayMetrics().widthPixels;
                int height = adSize.getHeight() > 0 ? GdtPlaceholder.dpToPx(context, adSize.getHeight()) : width * 9 / 16;
                List<NativeExpressADView> list = new ArrayList<>();
                // At least one view is made even when count is 0 or negative, and each view gets
                // the same height.
                for (int i = 0; i < Math.max(1, count); i++) {
                    list.add(new NativeExpressADView(context, listener, height));
                }
                listener.onADLoaded(list);
            }
        });
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError adError);

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }
}
