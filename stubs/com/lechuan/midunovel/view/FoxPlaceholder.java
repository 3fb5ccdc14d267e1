// Stand-in for the TuiA (Fox) ad SDK (not served): answers with a placeholder ad view.
package com.lechuan.midunovel.view;

import android.content.Context;
import android.widget.TextView;

/** This SDK's placeholder colour; the placeholder itself is stub.ad.AdPlaceholder. */
public final class FoxPlaceholder {
    private static final String COLOR = "#BA68C8";

    private FoxPlaceholder() {
    }

    public static void post(Runnable r) {
        stub.ad.AdPlaceholder.post(r);
    }

    public static boolean isNoFill(int slotId) {
        return stub.ad.AdPlaceholder.isNoFill(String.valueOf(slotId));
    }

    public static TextView createView(Context context) {
        return stub.ad.AdPlaceholder.createView(context, COLOR);
    }
}
