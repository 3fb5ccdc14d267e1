// Shared by the ad SDK stand-ins (Pangle, GroMore, GDT, Kuaishou, TuiA; not served): the placeholder ad view and picture, the no-fill setting and main-thread callbacks.
package stub.ad;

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
 * The placeholder is a solid shape with the word "Ad", in the colour each SDK stand-in gives; a code id
 * listed in the system property stub.ad.nofill (comma-separated) gets the SDK's own no-fill error.
 */
public final class AdPlaceholder {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdPlaceholder() {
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

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A solid shape with the word "Ad", sized by the parent it is added to. */
    public static TextView createView(Context context, String color) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor(color));
        view.setBackground(shape);
        return view;
    }

    /** A solid rounded shape with the word "Ad"; sizes in px, 0 or less means match parent / wrap. */
    public static TextView createView(Context context, String color, int widthPx, int heightPx) {
        TextView view = createView(context, color);
        ((GradientDrawable) view.getBackground()).setCornerRadius(dpToPx(context, 6));
        view.setMinHeight(dpToPx(context, 60));
        view.setLayoutParams(new ViewGroup.LayoutParams(widthPx > 0 ? widthPx : ViewGroup.LayoutParams.MATCH_PARENT,
                heightPx > 0 ? heightPx : ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public static Bitmap createBitmap(String color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor(color));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Math.min(width, height) / 3f);
        canvas.drawText("Ad", width / 2f, height / 2f + paint.getTextSize() / 3f, paint);
        return bitmap;
    }

    /** The placeholder picture as a data: URL, which image loaders read without a network. */
    public static String createImageUrl(String color, int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        createBitmap(color, width, height).compress(Bitmap.CompressFormat.PNG, 100, out);
        return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
