package com.gardetor.bearbill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import module.core.net.api.money.format.MoneyFormatter;

/**
 * The native new-user guide that the popup queue opens for MainActivity (request code 12) under the
 * tags of the guide versions. Its button ends the guide with the amount; closed otherwise, the guide
 * ends unfinished.
 */
public class NewGuideNativeDialogActivity extends AppCompatActivity {

    public static final String KEY_AMOUNT = "amount";
    public static final String KEY_TIP_CONTENT = "tip_content";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom);
        final int amount = getIntent().getIntExtra(KEY_AMOUNT, 0);
        ((TextView) findViewById(R.id.tv_title)).setText(MoneyFormatter.format(amount / 10000.0) + "元");
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra(KEY_TIP_CONTENT));
        ((TextView) findViewById(R.id.tv_cancel)).setText("关闭");
        ((TextView) findViewById(R.id.tv_confirm)).setText("领取");
        setResult(RESULT_OK, new Intent().putExtra("is_finish_new_guide", false));
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("is_finish_new_guide", true).putExtra("result_amount", amount));
                finish();
            }
        });
    }
}
