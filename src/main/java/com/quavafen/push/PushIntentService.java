/*
 * Handles push SDK callbacks. The client id is stored in prefs "push" under client_id. Each
 * pass-through payload is decoded as UTF-8 JSON into a MessageInfo, saved for the message center
 * and then posted on EventBus as a MessageHolder. The remaining callbacks are left empty.
 */
package com.quavafen.push;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.quavafen.push.center.PushCenterActivity;
import com.quavafen.push.data.MessageInfo;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.nio.charset.Charset;

import app.model.MessageHolder;

/**
 * Receives push messages. A pass-through message's payload is the message JSON; it is posted as a
 * MessageHolder so the main screen shows it in a dialog. The client id is kept in prefs "push".
 */
public class PushIntentService extends GTIntentService {
    private static final String TAG = "PushIntentService";

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Log.d(TAG, "clientId " + clientId);
        context.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putString("client_id", clientId).apply();
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        // A message without a payload carries nothing to show, so it is dropped.
        if (payload == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(payload, Charset.forName("UTF-8")));
            MessageInfo info = MessageInfo.fromJson(json);
            // When the payload has no messageId, the push's own message id fills it, so the stored
            // entry still has one.
            if (info.getMessageId() == null || info.getMessageId().isEmpty()) {
                info.setMessageId(msg.getMessageId());
            }
            // Saving comes before posting, so the message is already in the center's list when a
            // subscriber reacts to it.
            PushCenterActivity.saveMessage(context, info);
            EventBus.getDefault().post(new MessageHolder(info));
        } catch (Exception e) {
            // Bad JSON or a failed parse is only logged, and the message is neither stored nor
            // posted.
            Log.e(TAG, "bad payload", e);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }
}
