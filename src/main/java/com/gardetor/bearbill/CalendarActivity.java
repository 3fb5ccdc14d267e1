package com.gardetor.bearbill;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.gardetor.bearbill.fragment.CalendarFragment;

/**
 * The almanac screen: the almanac page (CalendarFragment) on its own, with its back icon shown,
 * which closes this screen.
 */
public class CalendarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), CalendarFragment.newInstance(0, true))
                    .commit();
        }
    }
}
