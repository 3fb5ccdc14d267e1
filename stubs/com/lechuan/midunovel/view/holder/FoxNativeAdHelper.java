// Stand-in for the TuiA (Fox) ad SDK (not served): answers with a placeholder ad view.
package com.lechuan.midunovel.view.holder;

import android.content.Context;

/** Entry of the info-ad holder. */
public class FoxNativeAdHelper {
    private static final FoxNativeInfoHolder HOLDER = new FoxNativeInfoHolder();

    /** The running application (the app never initialises the SDK with one), or null. */
    static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static FoxNativeInfoHolder getNativeInfoHolder() {
        return HOLDER;
    }
}
