/*
 * Turns broadcasts into app actions. Notification taps start the main screen and hand on any
 * launch JSON, resident buttons run their launch JSON directly, and network broadcasts post a
 * ReloadTabEvent. The only state is the last seen connection flag, so the reload fires only when
 * the network goes from offline to online, not on every network broadcast.
 */
package com.quavafen.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.gardetor.bearbill.MainActivity;

import org.greenrobot.eventbus.EventBus;

import ad.banner.feed.helper.NetworkUtils;
import app.common.launch.PageLauncher;
import module.shared.event.ReloadTabEvent;

/**
 * Handles the resident notification (open the app, or a button's launch JSON in extra "action")
 * and network changes (reload the main tabs once the network is back).
 */
public class GeneralReceiver extends BroadcastReceiver {
    /**
     * Starts true, so the first network broadcast after creation only records the state. A reload
     * needs a change from false to true.
     */
    private boolean wasConnected = true;

    public GeneralReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "BASE_STARTAPP_FROM_NOTY":
            case "ACTION_RESIDENT_NOTIFICATION": {
                Intent main = new Intent(context, MainActivity.class);
                // NEW_TASK is required to start an activity from a receiver's context. SINGLE_TOP
                // reuses a main screen already on top instead of stacking another one.
                main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                main.putExtra(MainActivity.FIRST_OPEN, false);
                String launch = intent.getStringExtra("action");
                if (!TextUtils.isEmpty(launch)) {
                    main.putExtra(MainActivity.EXTRA_NOTIFY_ACTION, launch);
                }
                context.startActivity(main);
                break;
            }
            case "ACTION_RESIDENT_BUTTON0":
            case "ACTION_RESIDENT_BUTTON1":
            case "ACTION_RESIDENT_BUTTON2":
            case "ACTION_RESIDENT_BUTTON3":
            case "ACTION_RESIDENT_BUTTON4": {
                String launch = intent.getStringExtra("action");
                if (!TextUtils.isEmpty(launch)) {
                    PageLauncher.launch(context, launch);
                }
                break;
            }
            case "CONNECTIVITY_ACTION":
            case ConnectivityManager.CONNECTIVITY_ACTION:
            case "android.net.wifi.STATE_CHANGE": {
                boolean connected = NetworkUtils.isNetworkAvailable(context);
                // For example, broadcasts reading online, offline, online post exactly one event,
                // on the third.
                if (connected && !wasConnected) {
                    EventBus.getDefault().post(new ReloadTabEvent());
                }
                wasConnected = connected;
                break;
            }
            default:
                break;
        }
    }
}
