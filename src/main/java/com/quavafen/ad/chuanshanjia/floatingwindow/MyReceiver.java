package com.quavafen.ad.chuanshanjia.floatingwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import common.log.Logger;

/**
 * Called back by the launcher once a pinned shortcut has been created.
 */
public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log("shortcut pinned");
    }
}
