/*
 * A profile screen that reads the current UserInfo from the AccountManager singleton and shows the
 * avatar, nickname and id. It registers a main-thread handler with the manager and redraws when
 * MSG_USER_INFO arrives, then asks the manager to refresh. Back closes the page. Logout tells the
 * manager and closes it. The handler is removed in onDestroy.
 */
package com.gardetor.bearbill.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardetor.bearbill.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.quavafen.account.bean.UserInfo;
import com.quavafen.base.activity.BaseActivity;

import app.cash.account.manager.AccountManager;

/**
 * The signed-in user's profile: avatar, nickname and id, and signing out.
 */
public class MineInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView avatarView;
    private TextView nicknameView;
    private TextView userIdView;
    private Handler handler;

    /**
     * The default avatar shows while loading, for an empty URL and on failure. Loaded images are
     * kept in memory and drawn as circles.
     */
    private final DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .showImageOnLoading(R.drawable.avatar_login)
            .showImageForEmptyUri(R.drawable.avatar_login)
            .showImageOnFail(R.drawable.avatar_login)
            .displayer(new CircleBitmapDisplayer())
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_info);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        userIdView = (TextView) findViewById(R.id.tv_user_id);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);

        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == AccountManager.MSG_USER_INFO) {
                    showUser();
                }
            }
        };
        // The handler is registered before refresh is called, so a user-info message sent in
        // answer to that refresh reaches this page. showUser first shows whatever the manager
        // already holds.
        AccountManager.getInstance().addHandler(AccountManager.KEY_USER_INFO, handler);
        showUser();
        AccountManager.getInstance().refresh();
    }

    private void showUser() {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        // With no signed-in user the page closes itself. This also happens on a later
        // MSG_USER_INFO if the manager's user info has become null.
        if (userInfo == null) {
            finish();
            return;
        }
        ImageLoader.getInstance().displayImage(userInfo.getAvatarUrl(), avatarView, avatarOptions);
        nicknameView.setText(userInfo.getNickname());
        // A null id is shown as "ID: " with nothing after it.
        userIdView.setText("ID: " + (userInfo.getUserId() == null ? "" : userInfo.getUserId()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_logout) {
            AccountManager.getInstance().logout();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the handler stops the manager from posting messages to an activity that is
        // finishing.
        AccountManager.getInstance().removeHandler(handler);
        super.onDestroy();
    }
}
