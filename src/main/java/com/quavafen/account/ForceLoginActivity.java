/*
 * The WeChat button starts sign-in. A main-thread handler registered with AccountManager closes
 * the screen with RESULT_OK once a login message arrives while the account is signed in. Back is
 * swallowed, and a toast asks the user to sign in first.
 */
package com.quavafen.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.gardetor.bearbill.R;
import com.quavafen.base.activity.BaseActivity;

import app.cash.account.manager.AccountManager;

/**
 * Shown when the server requires a signed-in account: only the WeChat sign-in closes it.
 */
public class ForceLoginActivity extends BaseActivity {
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_login);
        findViewById(R.id.tv_wechat_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountManager.getInstance().login();
            }
        });
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A login message alone is not enough; the account must also report that it is
                // signed in.
                if (msg.what == AccountManager.MSG_LOGIN && AccountManager.getInstance().isLogin()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        };
        // Registering before the isLogin check means a sign-in that completes right after the
        // check still reaches the handler.
        AccountManager.getInstance().addHandler(AccountManager.KEY_LOGIN, handler);
        if (AccountManager.getInstance().isLogin()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the manager from delivering messages to a destroyed screen.
        AccountManager.getInstance().removeHandler(handler);
        super.onDestroy();
    }
}
