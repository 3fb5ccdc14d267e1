// Stand-in for the Getui push SDK (not served): the app's receiving service; the stand-in's
// PushManager starts it with the client id and with each message handed to the SDK's receiver.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
    static final String EXTRA_KIND = "gt_kind";
    static final String EXTRA_CLIENT_ID = "gt_client_id";
    static final String EXTRA_PAYLOAD = "gt_payload";
    static final String EXTRA_TASK_ID = "gt_task_id";
    static final String EXTRA_MESSAGE_ID = "gt_message_id";
    static final int KIND_CLIENT_ID = 1;
    static final int KIND_TRANSMIT = 2;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int kind = intent.getIntExtra(EXTRA_KIND, 0);
            if (kind == KIND_CLIENT_ID) {
                onReceiveServicePid(this, android.os.Process.myPid());
                onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID));
                // Online state is reported only as true, and only together with the client id.
                // This stub never calls onReceiveCommandResult or either notification callback,
                // whereas the Getui SDK calls them for command results and for notifications that
                // arrive or are clicked.
                onReceiveOnlineState(this, true);
            } else if (kind == KIND_TRANSMIT) {
                GTTransmitMessage msg = new GTTransmitMessage();
                msg.setTaskId(intent.getStringExtra(EXTRA_TASK_ID));
                msg.setMessageId(intent.getStringExtra(EXTRA_MESSAGE_ID));
                msg.setClientId(intent.getStringExtra(EXTRA_CLIENT_ID));
                msg.setPkgName(getPackageName());
                String payload = intent.getStringExtra(EXTRA_PAYLOAD);
                msg.setPayload(payload == null ? null : payload.getBytes(java.nio.charset.Charset.forName("UTF-8")));
                onReceiveMessageData(this, msg);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
