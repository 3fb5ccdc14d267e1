/*
 * A long-running service that keeps the floating ball on screen and listens for two system
 * broadcasts. onCreate registers the receiver and builds the FloatBallManager. onStartCommand
 * shows the ball when overlays are allowed, and onDestroy undoes both steps. When the screen goes
 * off, the receiver asks LockerConfig and may open a lock screen page. A home-key press is passed
 * on to DesktopWarmManager.
 */
package com.gardetor.bearbill.clean.recevier;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import com.gardetor.bearbill.bean.CityInfo;
import com.gardetor.bearbill.clean.LockerScreenActivity;
import com.gardetor.bearbill.clean.WeatherLockerScreenActivity;

import java.util.List;

import app.ads.LockerConfig;
import app.city.CityDatabase;
import app.desktop.warm.DesktopWarmManager;
import app.desktop.warm.FloatBallManager;

/**
 * Desktop service: shows the floating memory ball, opens a lock screen when the screen goes off
 * (if LockerConfig allows it) and reports returns to the desktop to DesktopWarmManager.
 */
public class DekstopService extends Service {
    /**
     * A static flag that is set in onCreate and onStartCommand and cleared in onDestroy, so other
     * code can tell whether the service is alive in this process.
     */
    public static boolean running = false;

    private FloatBallManager floatBallManager;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                if (LockerConfig.getInstance().isLockAllowed()) {
                    startLockScreen(context);
                }
            } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                // The home key closes the system dialogs with this reason.
                if ("homekey".equals(intent.getStringExtra("reason"))) {
                    DesktopWarmManager.getInstance(context).onBackDesktop();
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The receiver is registered at runtime because ACTION_SCREEN_OFF is only delivered to
        // receivers registered this way, not to ones declared in the manifest.
        registerReceiver(receiver, filter);
        floatBallManager = new FloatBallManager(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        running = true;
        // Below Android M the overlay permission is granted at install. From M on, the ball is
        // shown only once canDrawOverlays is true, so a later start command can show it after the
        // user grants it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            floatBallManager.setBallShown(true);
        }
        // With START_STICKY the system recreates the service after killing it. The intent may then
        // be null, and it is not read here.
        return START_STICKY;
    }

    /**
     * The weather lock screen needs a selected city; without one the cleaner lock screen opens.
     */
    private static void startLockScreen(Context context) {
        List<CityInfo> cities = new CityDatabase(context).getSelectedCities();
        // A null list and an empty list both fall back to the cleaner lock screen.
        Class<?> page = cities == null || cities.isEmpty() ? LockerScreenActivity.class : WeatherLockerScreenActivity.class;
        Intent intent = new Intent(context, page);
        // NEW_TASK is needed because the activity is started from a service or receiver context,
        // not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        running = false;
        // This must pair with the registerReceiver in onCreate, and the ball is hidden through the
        // same manager that onCreate created.
        unregisterReceiver(receiver);
        floatBallManager.setBallShown(false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
