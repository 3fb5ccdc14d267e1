package com.quavafen.base.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of screens shown as dialogs or over other screens.
 */
public class BaseDialogActivity extends BaseActivity {
    /** Set once the screen is being destroyed, so late callbacks can leave it alone. */
    protected boolean destroyed;

    public AppCompatActivity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }
}
