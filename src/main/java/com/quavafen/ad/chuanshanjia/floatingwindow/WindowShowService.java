package com.quavafen.ad.chuanshanjia.floatingwindow;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import ad.banner.feed.helper.FloatWindowController;

/**
 * Keeps the download-progress floating window on screen while an ad download runs.
 */
public class WindowShowService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        FloatWindowController.getInstance().attach(this);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
