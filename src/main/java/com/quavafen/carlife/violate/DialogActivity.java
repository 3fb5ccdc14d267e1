package com.quavafen.carlife.violate;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.launch.PageLauncher;
import module.core.push.dialog.CustomDialog;

/**
 * A dialog opened by a launch action: key_title and key_content in the app's two-button dialog;
 * confirm runs key_action (a launch JSON) when there is one, cancel only closes. key_type names a
 * dialog style; the app has one, so it is not read. The activity itself is transparent and ends
 * with the dialog.
 */
public class DialogActivity extends Activity {

    private CustomDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String action = getIntent().getStringExtra("key_action");
        dialog = new CustomDialog.Builder(this)
                .setTitle(getIntent().getStringExtra("key_title"))
                .setContent(getIntent().getStringExtra("key_content"))
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        if (!TextUtils.isEmpty(action)) {
                            PageLauncher.launch(DialogActivity.this, action);
                        }
                    }
                })
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
