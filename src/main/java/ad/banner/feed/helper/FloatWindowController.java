/*
 * Keeps one overlay window, a rounded text label pinned to the top right, that follows an ad
 * download. show records the package and link, marks the download as running and tries to attach;
 * updateStatus changes the text; dismiss removes the window and resets status to 0. All state
 * lives in the singleton, so attach can be retried later with the stored status. Status 0 means no
 * tracked download: attach refuses to add a window then, and render picks the downloading text for
 * any value other than paused or finished.
 */
package ad.banner.feed.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.gardetor.bearbill.QuavafenApplication;

import ad.banner.feed.request.AdRequest;
import ad.banner.feed.request.AdRequestSender;

/**
 * 下载进度悬浮窗：广告应用开始下载时显示，下载完成后提示点击打开，失败时关闭。
 * 需要悬浮窗权限；没有权限时只记录状态，不显示窗口。
 */
public class FloatWindowController {

    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_FINISHED = 3;

    private static FloatWindowController instance;

    /**
     * Non-null exactly while the window is added; isShowing and attach both rely on this.
     */
    private TextView windowView;
    private String packageName;
    private String link;
    /**
     * One of the STATUS_ values, or 0 when nothing is tracked, which is the initial value and the
     * value after dismiss.
     */
    private int status;

    public static synchronized FloatWindowController getInstance() {
        if (instance == null) {
            instance = new FloatWindowController();
        }
        return instance;
    }

    /**
     * Shows the window for a download that has started.
     */
    public void show(String packageName, String link) {
        this.packageName = packageName;
        this.link = link;
        this.status = STATUS_DOWNLOADING;
        // Status must be set before attach, which returns early while it is 0.
        attach(QuavafenApplication.getAppContext());
        render();
    }

    /**
     * Changes the text only and never adds the window: without a successful attach the new status
     * is just stored and shown once attach succeeds. A null name keeps the previous package name.
     */
    public void updateStatus(int status, String name) {
        this.status = status;
        if (name != null) {
            this.packageName = name;
        }
        render();
    }

    public void dismiss() {
        if (windowView != null) {
            WindowManager wm = (WindowManager) windowView.getContext().getSystemService(Context.WINDOW_SERVICE);
            // removeView throws IllegalArgumentException when the view is no longer attached;
            // catching it lets dismiss run twice.
            try {
                wm.removeView(windowView);
            } catch (IllegalArgumentException ignored) {
                // already removed
            }
            windowView = null;
        }
        // Resetting status stops a later attach from bringing the window back.
        status = 0;
    }

    public boolean isShowing() {
        return windowView != null;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Adds the window when the overlay permission is granted; called by show and by
     * WindowShowService.
     */
    public void attach(Context context) {
        // Skips when a window already exists, so there are never two, when there is no context, or
        // when no download is tracked.
        if (windowView != null || context == null || status == 0) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        // From Android 6.0 the overlay permission is checked at run time; without it nothing is
        // added and the stored state waits for a later attach.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(appContext)) {
            return;
        }
        TextView view = new TextView(appContext);
        view.setTextColor(Color.WHITE);
        view.setTextSize(13);
        // Padding and corner radius scale with screen density, e.g. 10 dp is 30 px at density 3.0;
        // the vertical padding is half of that.
        int pad = (int) (10 * appContext.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(pad);
        view.setBackground(bg);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a finished download reacts to taps. It hands the stored package name and
                // link to AdRequestSender, which opens the installed app or the link, and then
                // removes the window.
                if (status == STATUS_FINISHED) {
                    AdRequestSender.send(new AdRequest.AdRequestBuilder(appContext)
                            .setPackageName(packageName)
                            .setDownloadUrl(link)
                            .build());
                    dismiss();
                }
            }
        });
        // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for overlay windows, and older
        // versions use TYPE_PHONE. The window is not focusable, so key input stays with the app
        // below.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.END;
        // Offset from the top by ten paddings, e.g. 300 px at density 3.0.
        lp.y = pad * 10;
        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        wm.addView(view, lp);
        windowView = view;
        // Sets the first text now that the view exists; before this point render returned early.
        render();
    }

    private void render() {
        if (windowView == null) {
            return;
        }
        // A missing package name leaves only the status text.
        String name = packageName == null ? "" : packageName;
        switch (status) {
            case STATUS_FINISHED:
                windowView.setText(name + " 下载完成，点击打开");
                break;
            case STATUS_PAUSED:
                windowView.setText(name + " 下载暂停");
                break;
            default:
                windowView.setText(name + " 正在下载…");
                break;
        }
    }
}
