/*
 * Shows the consent screen for the user agreement and privacy statement and leaves it only through
 * the agree or reject buttons, since back is ignored. Both buttons log a click event, set
 * RESULT_OK and finish. The two link texts open ContentWebViewActivity with a URL, a title and
 * immersive mode off. Opening the screen logs a view event, and stopping it releases and disables
 * the shared RewardQueueManager.
 */
package com.quavafen.ad.chuanshanjia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gardetor.bearbill.R;
import com.gardetor.bearbill.QuavafenApplication;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.base.activity.BaseActivity;
import com.quavafen.webview.ContentWebViewActivity;

import ad.banner.feed.ApiEndpoints;
import cash.statistics.CashStatLogger;
import ad.sdk.base.queue.RewardQueueManager;

public class UserPrivateActivity extends BaseActivity implements View.OnClickListener {

    public TextView agreeView;
    public TextView rejectView;
    public TextView userTextView;

    public static final int REQUEST_CODE = 11;

    /**
     * Runs on every stop, including when a link opens the web view on top, so the reward queue is
     * released and switched off then as well.
     */
    @Override
    public void onStop() {
        super.onStop();
        RewardQueueManager.getInstance(this).release();
        RewardQueueManager.getInstance(this).setEnabled(false);
    }

    /**
     * The empty body keeps the system back key from closing the screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Needs userTextView to be assigned before it runs, because the text is set on it below;
     * onCreate does that first.
     */
    private void initView() {
        rejectView = findViewById(R.id.tv_reject);
        agreeView = findViewById(R.id.tv_agree);
        findViewById(R.id.tv_user_protocol).setOnClickListener(this);
        findViewById(R.id.tv_user_privacy).setOnClickListener(this);

        // The same app-name text fills all four format arguments of the guide string.
        String string = QuavafenApplication.getAppContext().getString(R.string.account_user_newguide,"包邮领奖机","包邮领奖机","包邮领奖机","包邮领奖机");

        userTextView.setText(string);
        agreeView.setOnClickListener(this);
        rejectView.setOnClickListener(this);
    }

    @Override
    @SuppressLint("UseSparseArrays")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_private);

        // Must stay ahead of initView, which writes to this view.
        userTextView = findViewById(R.id.tv_user_text);
        initView();

        // Logged once per creation of the activity, so a recreated activity logs it again.
        CashStatLogger.getInstance().logBasicEvent("view", "view_agreement", "view_agreement", null, null, null, null, null, null, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Rejecting returns the same result code as agreeing, so a caller can tell them apart
            // only through the logged label.
            case R.id.tv_reject:
                CashStatLogger.getInstance().logBasicEvent("click", "view_agreement", "to_disagree", null, null, null, null, null, null, null);
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.tv_agree:
                CashStatLogger.getInstance().logBasicEvent("click", "view_agreement", "to_agree", null, null, null, null, null, null, null);
                setResult(Activity.RESULT_OK);
                finish();
                break;
            // Both link cases build a fresh intent for the same web view activity and differ only
            // in URL and title.
            case R.id.tv_user_protocol:
                intent = new Intent(UserPrivateActivity.this, ContentWebViewActivity.class);
                intent.putExtra("key_url", ApiEndpoints.WebUrls.PROTOCOL_URL_1);
                intent.putExtra("key_title", "用户协议");
                intent.putExtra("key_immerse_mode", false);
                startActivity(intent);
                break;
            case R.id.tv_user_privacy:
                intent = new Intent(UserPrivateActivity.this, ContentWebViewActivity.class);
                intent.putExtra("key_url", ApiEndpoints.WebUrls.PROTOCOL_URL_0);
                intent.putExtra("key_title", "隐私声明");
                intent.putExtra("key_immerse_mode", false);
                startActivity(intent);
                break;
        }
        // Runs after the switch for every click, including any view id that has no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
