// Stand-in for the GroMore mediation ad SDK (not served): answers with a placeholder ad.
package com.bytedance.msdk.api;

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
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

/**
 * Shared helpers of the stand-in: the placeholder view (a solid shape with the word "Ad"), the
 * no-fill switch (system property stub.ad.nofill) and posting callbacks on the main thread.
 */
public final class MsdkPlaceholder {

    /** The SDK's "no ad" error code. */
    public static final int NO_FILL_CODE = 20005;
    public static final String NO_FILL_MSG = "no fill";
    /** Platform id reported for the placeholder network. */
    public static final int PLATFORM_ID = 1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MsdkPlaceholder() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static boolean isNoFill(String codeId) {
        String list = System.getProperty("stub.ad.nofill", "");
        if (codeId == null || list.isEmpty()) {
            return false;
        }
        for (String id : list.split(",")) {
            if (id.trim().equals(codeId.trim())) {
                return true;
            }
        }
        return false;
    }

    public static AdError noFill() {
        return new AdError(NO_FILL_CODE, NO_FILL_MSG);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A solid rounded shape with the word "Ad"; sizes in px, 0 or less means match parent / wrap. */
    public static TextView createView(Context context, int widthPx, int heightPx) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor("#4FC3F7"));
        shape.setCornerRadius(dpToPx(context, 6));
        view.setBackground(shape);
        view.setMinHeight(dpToPx(context, 60));
        view.setLayoutParams(new ViewGroup.LayoutParams(widthPx > 0 ? widthPx : ViewGroup.LayoutParams.MATCH_PARENT,
                heightPx > 0 ? heightPx : ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** The placeholder picture as a data: URL, which image loaders read without a network. */
    public static String createImageUrl(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor("#4FC3F7"));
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
