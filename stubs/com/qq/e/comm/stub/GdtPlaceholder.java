// Stand-in for the GDT (Tencent) ad SDK (not served): answers with a placeholder ad.
package com.qq.e.comm.stub;

import android.content.Context;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

/** This SDK's no-fill error and placeholder colour; the placeholder itself is stub.ad.AdPlaceholder. */
public final class GdtPlaceholder {
    /** The SDK's "no ad" error code. */
    public static final int NO_FILL_CODE = 5004;
    private static final String COLOR = "#81C784";

    private GdtPlaceholder() {
    }

    public static void post(Runnable r) {
        stub.ad.AdPlaceholder.post(r);
    }

    public static boolean isNoFill(String posId) {
        return stub.ad.AdPlaceholder.isNoFill(posId);
    }

    public static AdError noFill() {
        return new AdError(NO_FILL_CODE, "no ad");
    }

    public static int dpToPx(Context context, float dp) {
        return stub.ad.AdPlaceholder.dpToPx(context, dp);
    }

    public static TextView createView(Context context) {
        return stub.ad.AdPlaceholder.createView(context, COLOR);
    }

    public static String createImageUrl(int width, int height) {
        return stub.ad.AdPlaceholder.createImageUrl(COLOR, width, height);
    }
}
