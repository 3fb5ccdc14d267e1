// Stand-in for the GDT (Tencent) ad SDK (not served): answers with a placeholder ad.
package com.qq.e.comm.stub;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import java.io.ByteArrayOutputStream;

/**
 * Shared helpers of the stand-in: the placeholder view, the no-fill switch (system property
 * stub.ad.nofill) and posting callbacks on the main thread.
 */
public final class GdtPlaceholder {
    /** The SDK's "no ad" error code. */
    public static final int NO_FILL_CODE = 5004;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private GdtPlaceholder() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static boolean isNoFill(String posId) {
        String list = System.getProperty("stub.ad.nofill", "");
        if (posId == null || list.isEmpty()) {
            return false;
        }
        for (String id : list.split(",")) {
            if (id.trim().equals(posId.trim())) {
                return true;
            }
        }
        return false;
    }

    public static AdError noFill() {
        return new AdError(NO_FILL_CODE, "no ad");
    }

    public static TextView createView(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor("#81C784"));
        view.setBackground(shape);
        return view;
    }

    public static String createImageUrl(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor("#81C784"));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Math.min(width, height) / 3f);
        canvas.drawText("Ad", width / 2f, height / 2f + paint.getTextSize() / 3f, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
