package com.gardetor.bearbill.clean;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.gardetor.bearbill.R;
import com.gardetor.bearbill.SplashActivity;
import com.quavafen.base.activity.BaseActivity;

import app.common.launch.PageLauncher;
import cash.statistics.CashStatLogger;
import cash.statistics.LoanStatLogger;
import app.common.util.activity.ActivityInitializer;
import common.log.Logger;

/**
 * Entry point from notifications: acts on the ACTION or isWeather extras, then finishes.
 */
public class RouteActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityInitializer.init(this);
        setContentView(R.layout.activity_route);

        if (getIntent().getStringExtra("ACTION") != null) {
            Logger.log(getIntent().getStringExtra("ACTION"));
            // POSITION falls back to 0 when the extra is absent.
            CashStatLogger.getInstance().logSimpleEvent("click", "show_notification", "click_tools_ad", null, -1, getIntent().getIntExtra("POSITION", 0), null, null, -1, -1, getIntent().getStringExtra("TITLE"));
            PageLauncher.launch(this, getIntent().getStringExtra("ACTION"));
            finish();
        }

        // finish() above does not end onCreate, so with both extras present this block runs as
        // well. Starting the splash screen after finish() still works from this context.
        if (getIntent().getStringExtra("isWeather") != null) {
            LoanStatLogger.getInstance().logStat("notification", "click", "click_weather", -1, "", getIntent().getStringExtra("code"));
            finish();
            SplashActivity.start((Context) this);
        }

    }

}
