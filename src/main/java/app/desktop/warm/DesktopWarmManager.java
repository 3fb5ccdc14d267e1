/*
 * Keeps a per-day count of returns to the desktop and shows a warning card on each even count.
 * onBackDesktop hands the work to a single worker thread, which reads or creates today's DailyInfo
 * row, keyed by the "yyyy-MM-dd" date in the default locale, and stores the new count. When the
 * count is even, showWarm runs on the main thread and either starts WarmActivity or adds a
 * WarmView to the WindowManager. The shown view is held in warmView, which removeWarmView uses to
 * take it down.
 */
package app.desktop.warm;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;

import com.galtenix.database.bean.DailyInfo;
import com.gardetor.bearbill.clean.WarmActivity;
import com.gardetor.bearbill.clean.view.WarmView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.database.DatabaseManager;
import app.database.dao.DailyInfoDao;

/**
 * Counts the day's returns to the desktop in daily_info and, on every second one, shows the
 * warning card: as an overlay (WarmView) when drawing over other apps is allowed, otherwise as
 * WarmActivity.
 */
public class DesktopWarmManager {
    private static volatile DesktopWarmManager instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** One thread, so that returns close together are counted one after another. */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private WarmView warmView;

    private DesktopWarmManager(Context context) {
        // The application context is kept, so the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field creates one manager; the context passed on the
     * first call is the one kept.
     */
    public static DesktopWarmManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DesktopWarmManager.class) {
                if (instance == null) {
                    instance = new DesktopWarmManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Called when the user goes back to the desktop. The database work runs off the main thread.
     */
    public void onBackDesktop() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final DailyInfo info = countBackDesktop();
                // Counts run 1, 2, 3, 4 through the day, so the card appears on the 2nd, 4th, 6th
                // return and so on.
                if (info.backDesktop % 2 == 0) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showWarm(info);
                        }
                    });
                }
            }
        });
    }

    private DailyInfo countBackDesktop() {
        DailyInfoDao dao = DatabaseManager.getInstance(context).getDailyInfoDao();
        // A new day gives a new date string, so the count starts again at 1 in a fresh row.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        DailyInfo info = dao.findByDate(today);
        if (info == null) {
            info = new DailyInfo();
            info.date = today;
            info.backDesktop = 1;
            dao.insertInfo(info);
        } else {
            info.backDesktop++;
            dao.updateInfo(info);
        }
        return info;
    }

    private void showWarm(DailyInfo info) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            Intent intent = new Intent(context, WarmActivity.class);
            intent.putExtra("DATA", info);
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        // Any card still showing is removed first, so warmView refers to at most one overlay.
        removeWarmView(context);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY is the overlay window type from Android 8 on; older versions
        // use TYPE_SYSTEM_ERROR.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        params.format = PixelFormat.RGBA_8888;
        // A not-focusable window gets no key input, and touches outside it pass to the windows
        // behind.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        WarmView view = new WarmView(context);
        view.setDesktopManager(this);
        view.setParams(params);
        view.updateContent(info);
        try {
            windowManager.addView(view, params);
            // warmView is set only after addView succeeds, so removeWarmView is never asked to
            // remove a view that was not added.
            warmView = view;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the warning card off the screen, if it is shown.
     */
    public void removeWarmView(Context context) {
        if (warmView == null) {
            return;
        }
        try {
            WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(warmView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The field is cleared even when removeView throws, so a stale view does not stay
        // referenced.
        warmView = null;
    }
}
