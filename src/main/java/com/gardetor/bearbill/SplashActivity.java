package com.gardetor.bearbill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.gardetor.bearbill.fragment.GuideFragment;
import com.gardetor.bearbill.fragment.LaunchFragmentChuanShanjia;
import com.quavafen.base.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import ad.banner.feed.AppApi;
import app.model.PlaceholderModel;
import app.util.AppPrefs;

/**
 * Start screen. It activates the device with the server (the first time /user/activate, after that
 * /user/activate/every), shows the launch splash and, on the very first start, the guide pages.
 * When all of that is done it posts the sticky PlaceholderModel the main screen waits for and
 * closes. Opened from outside the app (extra "First" false: widget, lock screen) it opens the main
 * screen itself when that is not running.
 */
public class SplashActivity extends BaseActivity implements LaunchFragmentChuanShanjia.LaunchListener {
    public static final String EXTRA_FIRST = "First";

    /**
     * True from the splash's start until the main screen resumes.
     */
    public static boolean active;

    private boolean first;
    /** Read at the start: the main screen clears the flag when this screen covers it (MainActivity.onStop). */
    private boolean firstStart;
    private boolean activated;
    private boolean launchDone;
    private boolean done;

    public static void start(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        active = true;
        setContentView(R.layout.activity_splash);
        first = getIntent().getBooleanExtra(EXTRA_FIRST, true);
        firstStart = AppPrefs.isFirstStart();

        activate();

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.splash_container, new LaunchFragmentChuanShanjia())
                    .commitAllowingStateLoss();
        } else if (getSupportFragmentManager().findFragmentById(R.id.splash_container) instanceof GuideFragment) {
            // A guide restored with the screen has no listener to end the splash: show it again.
            showGuide();
        }
    }

    private void activate() {
        AppApi.JsonCallback callback = new AppApi.JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                onActivationAnswered();
            }

            @Override
            public void onFailed(String errorMsg) {
                // Without the server the app still opens; the next start tries again.
                onActivationAnswered();
            }
        };
        if (AppPrefs.isActivated()) {
            AppApi.getInstance().activateEvery(callback);
        } else {
            AppApi.getInstance().activateUser(callback);
        }
    }

    private void onActivationAnswered() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activated = true;
                tryFinish();
            }
        });
    }

    @Override
    public void onLaunchFinish() {
        if (firstStart && !isFinishing()) {
            showGuide();
        } else {
            launchDone = true;
            tryFinish();
        }
    }

    /**
     * The guide pages; their start button removes the guide, which ends the splash.
     */
    private void showGuide() {
        final GuideFragment guide = new GuideFragment();
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f == guide) {
                    fm.unregisterFragmentLifecycleCallbacks(this);
                    launchDone = true;
                    tryFinish();
                }
            }
        }, false);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.splash_container, guide)
                .commitAllowingStateLoss();
    }

    private void tryFinish() {
        if (done || !activated || !launchDone) {
            return;
        }
        done = true;
        EventBus.getDefault().postSticky(new PlaceholderModel());
        if (!first && !QuavafenApplication.getInstance().hasActivity(MainActivity.class)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(MainActivity.FIRST_OPEN, false);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // The splash cannot be skipped with back; the skip button ends it.
    }
}
