// Stand-in for the TuiA (Fox) ad SDK (not served): answers with a placeholder ad view.
package com.lechuan.midunovel.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shared helpers of the stand-in: the placeholder view, the no-fill switch (system property
 * stub.ad.nofill) and posting callbacks on the main thread.
 */
public final class FoxPlaceholder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private FoxPlaceholder() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static boolean isNoFill(int slotId) {
        String list = System.getProperty("stub.ad.nofill", "");
        for (String id : list.split(",")) {
            if (id.trim().equals(String.valueOf(slotId))) {
                return true;
            }
        }
        return false;
    }

    public static TextView createView(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor("#BA68C8"));
        view.setBackground(shape);
        return view;
    }
}
