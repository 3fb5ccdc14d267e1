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
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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
        return isListed("stub.ad.nofill", codeId);
    }

    /**
     * A code id listed in the system property stub.ad.download (comma-separated) serves app-download
     * ads; the stand-in server publishes the code ids its ad data marks with interactionType 4.
     */
    public static boolean isDownload(String codeId) {
        return isListed("stub.ad.download", codeId);
    }

    private static boolean isListed(String property, String codeId) {
        String list = System.getProperty(property, "");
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

    /** An SDK's download listener, as the stand-ins report to it. */
    public interface DownloadSteps {
        void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFinished(long totalBytes, String fileName, String appName);

        void onInstalled(String fileName, String appName);
    }

    public static final String DOWNLOAD_APP_NAME = "Ad";
    private static final int DOWNLOAD_CHUNK = 64 * 1024;
    private static final int DOWNLOAD_CHUNKS = 4;
    private static final long DOWNLOAD_STEP_MS = 300;

    /**
     * Downloads the ad's app: writes the file under the app's files dir in chunks and reports, on the
     * main thread, active with growing progress (from 0), finished, and then installed.
     */
    public static void download(Context context, String codeId, final DownloadSteps steps) {
        final File file = new File(new File(context.getApplicationContext().getFilesDir(), "ad_download"),
                "ad_" + codeId + ".apk");
        final String path = file.getAbsolutePath();
        final long total = (long) DOWNLOAD_CHUNK * DOWNLOAD_CHUNKS;
        file.getParentFile().mkdirs();
        file.delete();
        for (int i = 0; i <= DOWNLOAD_CHUNKS + 1; i++) {
            final int step = i;
            MAIN.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (step > DOWNLOAD_CHUNKS) {
                        steps.onInstalled(path, DOWNLOAD_APP_NAME);
                        return;
                    }
                    if (step > 0) {
                        try (FileOutputStream out = new FileOutputStream(file, true)) {
                            out.write(new byte[DOWNLOAD_CHUNK]);
                        } catch (IOException e) {
                            steps.onDownloadFailed(total, file.length(), path, DOWNLOAD_APP_NAME);
                            return;
                        }
                    }
                    if (step < DOWNLOAD_CHUNKS) {
                        steps.onDownloadActive(total, file.length(), path, DOWNLOAD_APP_NAME);
                    } else {
                        steps.onDownloadFinished(total, path, DOWNLOAD_APP_NAME);
                    }
                }
            }, (i + 1) * DOWNLOAD_STEP_MS);
        }
    }
}
