package com.quavafen.quavafen;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service the main screen starts with action action_main_activity_create; it keeps the
 * process alive while the app runs in the background.
 */
public class MainService extends Service {
    public static final String ACTION_MAIN_CREATE = "action_main_activity_create";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
