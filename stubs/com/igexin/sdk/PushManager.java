// Stand-in for the Getui push SDK (not served): no push server. initialize() gives the device a
// client id; a message is handed to the SDK by a broadcast with action ACTION_MESSAGE (extras
// "payload", "taskid", "messageid") to this app's package, and reaches the registered
// GTIntentService through onReceiveMessageData, as the SDK's receiver path does.
package com.igexin.sdk;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;

public class PushManager {
    public static final String ACTION_MESSAGE = "com.igexin.sdk.action.stub.MESSAGE";

    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private Class<? extends GTIntentService> intentServiceClass;
    private String clientId;
    private BroadcastReceiver receiver;
    private Context receiverContext;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * This stub ignores pushServiceClass; the Getui SDK uses it as the app's own push service
     * class.
     */
    public synchronized void initialize(Context ctx, Class<? extends Service> pushServiceClass) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (clientId == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The client id is built on the device from ANDROID_ID, so it is known at once. In the
            // Getui SDK it is assigned after registration with its server instead.
            clientId = "stub-" + (androidId == null ? "device" : androidId);
        }
        if (receiver == null || receiverContext != context) {
            receiverContext = context;
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    deliver(intent.getStringExtra("payload"), intent.getStringExtra("taskid"),
                            intent.getStringExtra("messageid"));
                }
            };
            IntentFilter filter = new IntentFilter(ACTION_MESSAGE);
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        }
        sendClientId();
    }

    public synchronized void registerPushIntentService(Context ctx, Class<? extends GTIntentService> serviceClass) {
        if (context == null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
        intentServiceClass = serviceClass;
        sendClientId();
    }

    public String getClientid(Context ctx) {
        return clientId;
    }

    private void sendClientId() {
        if (context == null || intentServiceClass == null || clientId == null) {
            return;
        }
        Intent intent = new Intent(context, intentServiceClass);
        intent.putExtra(GTIntentService.EXTRA_KIND, GTIntentService.KIND_CLIENT_ID);
        intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId);
        context.startService(intent);
    }

    private synchronized void deliver(String payload, String taskId, String messageId) {
        if (context == null || intentServiceClass == null) {
            return;
        }
        Intent intent = new Intent(context, intentServiceClass);
        intent.putExtra(GTIntentService.EXTRA_KIND, GTIntentService.KIND_TRANSMIT);
        intent.putExtra(GTIntentService.EXTRA_PAYLOAD, payload);
        intent.putExtra(GTIntentService.EXTRA_TASK_ID, taskId);
        intent.putExtra(GTIntentService.EXTRA_MESSAGE_ID, messageId);
        intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId);
        context.startService(intent);
    }
}
