/*
 * Stores and lists push messages. saveMessage keeps a JSON array in prefs "push" under "messages",
 * with the newest at index 0, capped at MAX_MESSAGES. onCreate reads that array once and filters
 * it by key_message_showtype into items. The adapter binds the title, content and save time of
 * each stored object. Messages that arrive while the page is open appear only when it is reopened.
 */
package com.quavafen.push.center;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetor.bearbill.R;
import com.quavafen.base.activity.BaseActivity;
import com.quavafen.push.data.MessageInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.common.launch.PageLauncher;

/**
 * 消息中心: the push messages received so far, newest first. key_message_showtype picks the sub-page:
 * 0 shows every message, another value only the messages of that messageType. A tap opens the
 * message's action (a launch JSON).
 */
public class PushCenterActivity extends BaseActivity {
    private static final String PREFS = "push";
    private static final String KEY_MESSAGES = "messages";
    /**
     * When the list is full, the oldest entry falls off the end.
     */
    private static final int MAX_MESSAGES = 100;

    /** Keeps a received push message for the message center. */
    public static synchronized void saveMessage(Context context, MessageInfo info) {
        // The class lock makes the read, prepend and write steps run as one within this process,
        // so two messages saved together do not overwrite each other.
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        try {
            JSONArray old = new JSONArray(prefs.getString(KEY_MESSAGES, "[]"));
            JSONArray messages = new JSONArray();
            JSONObject json = new JSONObject();
            json.put("messageId", info.getMessageId());
            json.put("messageType", info.getMessageType());
            json.put("title", info.getTitle());
            json.put("content", info.getContent());
            json.put("action", info.getAction());
            // The stored time is when the message was saved, not a time taken from the payload.
            // The list displays this value.
            json.put("time", System.currentTimeMillis());
            messages.put(json);
            // The new entry takes slot 0 and older ones follow until 100 are kept. For example,
            // with 100 already stored, the new one and the first 99 old ones remain and the oldest
            // is dropped.
            for (int i = 0; i < old.length() && messages.length() < MAX_MESSAGES; i++) {
                messages.put(old.get(i));
            }
            prefs.edit().putString(KEY_MESSAGES, messages.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final List<JSONObject> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_center);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 0, the default, shows every type. A message without a numeric messageType reads as 0, so
        // it appears only in the unfiltered view.
        int showType = getIntent().getIntExtra("key_message_showtype", 0);
        try {
            JSONArray messages = new JSONArray(getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_MESSAGES, "[]"));
            for (int i = 0; i < messages.length(); i++) {
                // getJSONObject throws on a slot that is not an object, which ends the loop.
                // Messages read before that slot are still shown.
                JSONObject message = messages.getJSONObject(i);
                if (showType == 0 || message.optInt("messageType") == showType) {
                    items.add(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_messages);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MessageAdapter());
        // The empty hint follows the filtered list, so a filter with no matches shows it even when
        // other messages exist.
        findViewById(R.id.tv_empty).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {
        /**
         * One formatter is reused for every row. It is only touched during binding on the UI
         * thread.
         */
        private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        @NonNull
        @Override
        public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_push_message, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
            final JSONObject message = items.get(position);
            holder.title.setText(message.optString("title"));
            holder.content.setText(message.optString("content"));
            holder.time.setText(format.format(new Date(message.optLong("time"))));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String action = message.optString("action");
                    // optString returns the text "null" for a JSON null, so that value is treated
                    // like an empty action and the tap does nothing.
                    if (!TextUtils.isEmpty(action) && !"null".equals(action)) {
                        PageLauncher.launch(PushCenterActivity.this, action);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class MessageHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;
        final TextView time;

        MessageHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
