package com.gardetor.bearbill;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gardetor.bearbill.fragment.NewGuideFragment;

/**
 * Holds the new-user guide web page that the popup queue opens for MainActivity (request code 12).
 * When the guide dismisses itself the screen closes with RESULT_OK, which MainActivity takes as the
 * guide finished.
 */
public class NewGuideDialogActivity extends AppCompatActivity {

    public static final String KEY_URL = "url";
    public static final int REQUEST_CODE = 12;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewGuideFragment guide = (NewGuideFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        boolean restored = guide != null;
        if (!restored) {
            guide = NewGuideFragment.newInstance(getIntent().getStringExtra(KEY_URL), 1);
        }
        guide.setDismissListener(new NewGuideFragment.DismissListener() {
            @Override
            public void onDismiss() {
                setResult(RESULT_OK);
                finish();
            }
        });
        if (!restored) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, guide).commit();
        }
    }
}
