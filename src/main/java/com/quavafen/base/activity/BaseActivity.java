package com.quavafen.base.activity;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * This screen as a Context.
     */
    public Context getContext() {
        return this;
    }

    /**
     * This screen as an Activity.
     */
    public Activity getActivityContext() {
        return this;
    }
}
