// Stand-in for the TuiA (Fox) ad SDK (not served): answers with a placeholder ad view.
package com.lechuan.midunovel.view.holder;

import android.app.Application;
import android.content.Context;

/** Entry of the info-ad holder. */
public class FoxNativeAdHelper {
    private static final FoxNativeInfoHolder HOLDER = new FoxNativeInfoHolder();
    private static Context appContext;

    public static void init(Application application) {
        appContext = application;
        HOLDER.setContext(application);
    }

    static Context appContext() {
        if (appContext == null) {
            try {
                appContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
        return appContext;
    }

    public static FoxNativeInfoHolder getNativeInfoHolder() {
        return HOLDER;
    }
}
