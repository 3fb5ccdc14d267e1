// Stand-in for the Kuaishou ad SDK (not served): answers with a placeholder ad view.
package com.kwad.sdk.api;

import android.content.Context;
import android.widget.TextView;

/** This SDK's no-fill error and placeholder colour; the placeholder itself is stub.ad.AdPlaceholder. */
final class AdPlaceholder {

    /** The SDK's "no ad" error code. */
    static final int NO_FILL_CODE = 40003;
    static final String NO_FILL_MSG = "no ad";
    private static final String COLOR = "#FF8A65";

    private AdPlaceholder() {
    }

    static void post(Runnable r) {
        stub.ad.AdPlaceholder.post(r);
    }

    static boolean isNoFill(String codeId) {
        return stub.ad.AdPlaceholder.isNoFill(codeId);
    }

    static int dpToPx(Context context, float dp) {
        return stub.ad.AdPlaceholder.dpToPx(context, dp);
    }

    static TextView createView(Context context, int widthPx, int heightPx) {
        return stub.ad.AdPlaceholder.createView(context, COLOR, widthPx, heightPx);
    }
}
