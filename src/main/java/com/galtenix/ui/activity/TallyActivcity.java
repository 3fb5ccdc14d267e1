/*
 * Hosts the bill book as its own page: the back icon finishes it, and a BillFragmentPlus for
 * position 0 fills the container on a fresh start.
 */
package com.galtenix.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.galtenix.ui.fragment.bearbillplus.BillFragmentPlus;
import com.gardetor.bearbill.R;
import com.quavafen.base.activity.BaseActivity;

/**
 * 记账页面: the bill book (BillFragmentPlus) as a page of its own, under a title bar with back.
 */
public class TallyActivcity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tally);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On re-creation the fragment manager restores the shown fragment itself; replacing again
        // would build a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, BillFragmentPlus.newInstance(0))
                    .commit();
        }
    }
}
