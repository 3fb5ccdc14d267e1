/*
 * Lets the user change the lock-screen, ongoing-notification and background-music switches, open
 * the agreement, privacy and customer-service web pages, and see the app version. Each switch is
 * set from its stored value before its listener is attached, and each listener stores the new
 * value and applies it at once. Clicks on the back icon and the three links all go to onClick,
 * which picks the action by view id; the links go through openPage to one web view activity.
 */
package com.galtenix.ui.activity.bearbillplus;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.gardetor.bearbill.R;
import com.quavafen.base.activity.BaseActivity;
import com.quavafen.webview.ContentWebViewActivity;

import ad.banner.feed.ApiEndpoints;
import app.ad.SoundManager;
import app.ads.LockerConfig;
import app.util.AppPrefs;

/**
 * 设置: the user's switches (lock screen, ongoing notification, background music), the agreement,
 * privacy and customer-service pages, and the app version.
 */
public class SettingsCenterActivityPlus extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_center_plus);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);
        findViewById(R.id.tv_privacy).setOnClickListener(this);
        findViewById(R.id.tv_customer_service).setOnClickListener(this);

        Switch lockSwitch = (Switch) findViewById(R.id.switch_lock);
        // Set before the listener is attached, so showing the stored value does not write it back.
        lockSwitch.setChecked(AppPrefs.isSwitchLock());
        lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPrefs.setSwitchLock(isChecked);
            }
        });

        Switch notificationSwitch = (Switch) findViewById(R.id.switch_notification);
        // The store keeps "closed", so the switch shows and saves the inverse.
        notificationSwitch.setChecked(!LockerConfig.isNotificationClosed());
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LockerConfig.setNotificationClosed(!isChecked);
                if (!isChecked) {
                    // The ongoing notifications (export items 11, weather 12) go at once; turned
                    // on again, they come back with the next start.
                    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // getSystemService may return null; the cancel is then skipped.
                    if (manager != null) {
                        manager.cancel(11);
                        manager.cancel(12);
                    }
                }
            }
        });

        Switch bgmSwitch = (Switch) findViewById(R.id.switch_bgm);
        bgmSwitch.setChecked(AppPrefs.getBgm());
        bgmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPrefs.setBgm(isChecked);
                // Music follows the switch right away, not only on the next start.
                if (isChecked) {
                    SoundManager.getInstance().playBgm();
                } else {
                    SoundManager.getInstance().pauseBgm();
                }
            }
        });

        TextView versionView = (TextView) findViewById(R.id.tv_version);
        // getPackageInfo throws a checked exception when the name is unknown; any failure leaves
        // the version blank.
        try {
            versionView.setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            versionView.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // Views without a matching id do nothing.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_user_agreement) {
            openPage("用户协议", ApiEndpoints.WebUrls.PROTOCOL_URL_1);
        } else if (id == R.id.tv_privacy) {
            openPage("隐私声明", ApiEndpoints.WebUrls.PROTOCOL_URL_0);
        } else if (id == R.id.tv_customer_service) {
            openPage("联系客服", ApiEndpoints.WebUrls.CUSTOMER_SERVICE_URL);
        }
    }

    /**
     * Opens the web view with the given title and page, immersive mode off.
     */
    private void openPage(String title, String url) {
        Intent intent = new Intent(this, ContentWebViewActivity.class);
        intent.putExtra(ContentWebViewActivity.KEY_TITLE, title);
        intent.putExtra(ContentWebViewActivity.KEY_URL, url);
        intent.putExtra(ContentWebViewActivity.KEY_IMMERSE_MODE, false);
        startActivity(intent);
    }
}
