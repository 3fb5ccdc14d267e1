/*
 * A step-count tab that builds its view in code and shows today's step total and distance. Each
 * time the page resumes or becomes visible, it asks StepDataRepository for the record from the
 * start of today. The answer arrives through a callback, which writes to the two TextViews only
 * while they still exist and the fragment is added.
 */
package com.gardetor.bearbill.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.database.entity.StepRecord;
import module.bear.common.queue.StepDataRepository;

import org.joda.time.LocalDate;

/**
 * Step tab: today's steps and distance from the step records, read again each time the page
 * comes back.
 */
public class StepSportsFragment extends BaseFragment {

    public TextView tvStep;
    public TextView tvDistance;

    /**
     * The tab position goes into the arguments under EXTRA_POSITION, so it survives the fragment
     * being recreated.
     */
    public static StepSportsFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_POSITION, position);
        StepSportsFragment fragment = new StepSportsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(getContext());
        title.setText("今日步数");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.parseColor("#666666"));
        root.addView(title);

        tvStep = new TextView(getContext());
        // The step text starts as "0" and the distance text starts blank until the first query
        // answers.
        tvStep.setText("0");
        tvStep.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
        tvStep.setTextColor(Color.parseColor("#333333"));
        root.addView(tvStep);

        tvDistance = new TextView(getContext());
        tvDistance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvDistance.setTextColor(Color.parseColor("#999999"));
        root.addView(tvDistance);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The steps are reloaded on every resume, so returning to the page shows fresh numbers.
        loadTodayStep();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // tvStep is set only in onCreateView: a hint before the view exists loads nothing.
        if (isVisibleToUser && tvStep != null) {
            loadTodayStep();
        }
    }

    public void loadTodayStep() {
        // This is midnight today in the device's default time zone, as Joda-Time's LocalDate
        // computes it.
        long todayStart = new LocalDate().toDateTimeAtStartOfDay().getMillis();
        StepDataRepository.getInstance(getContext()).queryStep(todayStart, new StepDataRepository.StepQueryCallback() {
            @Override
            public void onSuccess(StepRecord stepRecord) {
                // The callback can arrive after onDestroyView has cleared the views or after the
                // fragment is removed. In either case the result is dropped.
                if (tvStep == null || !isAdded()) {
                    return;
                }
                tvStep.setText(String.valueOf(stepRecord.getStep()));
                // An empty distance leaves the line blank. Otherwise the unit is added after the
                // value.
                tvDistance.setText(TextUtils.isEmpty(stepRecord.getDistance()) ? "" : stepRecord.getDistance() + " 公里");
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are cleared so that late callbacks hit the null check instead of touching a
        // destroyed view.
        tvStep = null;
        tvDistance = null;
    }
}
