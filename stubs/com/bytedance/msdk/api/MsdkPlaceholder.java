// Stand-in for the GroMore mediation ad SDK (not served): answers with a placeholder ad.
package com.bytedance.msdk.api;

import android.content.Context;
import android.widget.TextView;

/** This SDK's no-fill error and placeholder colour; the placeholder itself is stub.ad.AdPlaceholder. */
public final class MsdkPlaceholder {

    /** The SDK's "no ad" error code. */
    public static final int NO_FILL_CODE = 20005;
    public static final String NO_FILL_MSG = "no fill";
    /** Platform id reported for the placeholder network. */
    public static final int PLATFORM_ID = 1;
    private static final String COLOR = "#4FC3F7";

    private MsdkPlaceholder() {
    }

    public static void post(Runnable r) {
        stub.ad.AdPlaceholder.post(r);
    }

    public static boolean isNoFill(String codeId) {
        return stub.ad.AdPlaceholder.isNoFill(codeId);
    }

    public static int dpToPx(Context context, float dp) {
        return stub.ad.AdPlaceholder.dpToPx(context, dp);
    }

    public static TextView createView(Context context, int widthPx, int heightPx) {
        return stub.ad.AdPlaceholder.createView(context, COLOR, widthPx, heightPx);
    }

    public static String createImageUrl(int width, int height) {
        return stub.ad.AdPlaceholder.createImageUrl(COLOR, width, height);
    }

    public static AdError noFill() {
        return new AdError(NO_FILL_CODE, NO_FILL_MSG);
    }
}
