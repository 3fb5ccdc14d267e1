/*
 * Shows today's lunar-calendar summary (lunar date, month and day, year labels, suitable and
 * avoided activities) fetched from a remote report, and opens the full calendar when the card is
 * tapped. onCreateView starts the fetch and then binds views through the generated binding. The
 * async callback writes into those bound TextViews only while they are non-null. The fragment
 * stays registered on the default EventBus from onCreate to onDestroy, while view bindings live
 * from onCreateView to onDestroyView.
 */
package com.gardetor.bearbill.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gardetor.bearbill.CalendarActivity;
import com.gardetor.bearbill.R;
import com.gardetor.bearbill.bean.RefreshUserCenterTabEvent;
import com.gardetor.bearsports.bean.StatusResultResponse;
import com.gardetor.bearsports.bean.bonus.BonusItemResponse;
import com.gardetor.bearsports.bean.calendar.CashCalendarSimpleReport;

import ad.banner.feed.AppApi;

import cash.statistics.CashStatLogger;

import app.cash.util.JsonUtils;

import org.greenrobot.eventbus.EventBus;
import lib.date.format.util.DateFormats;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;

public class LunarTodayFragment extends HomeLayoutFragment {

    @BindView(R.id.tv_today_lunar)
    TextView tvTodayLunar;
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_year_lunar)
    TextView tvYearLunar;
    @BindView(R.id.tv_suitable)
    TextView tvSuitable;
    @BindView(R.id.tv_avoid)
    TextView tvAvoid;

    private Unbinder unbinder;

    public static LunarTodayFragment newInstance(BonusItemResponse response) {
        Bundle args = new Bundle();
        LunarTodayFragment fragment = new LunarTodayFragment();
        // The response travels in the arguments Bundle, so it must be Serializable and is kept
        // when the fragment is recreated.
        args.putSerializable("BONUS", response);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onCreate on this instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = R.layout.fragment_lunar_today;
        ViewGroup view = (ViewGroup) inflater.inflate(layoutId, container, false);
        // The request starts before ButterKnife.bind below, so the views are still null at this
        // point; results are applied only when the callback finds them bound.
        setUp();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void setUp() {
        initView();
    }

    public void initView() {
        loadDayConstellation();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Asks for the "DAY_CONSTELLATION" report; failures are ignored and leave whatever text the
     * layout already shows.
     */
    public void loadDayConstellation() {
        AppApi.getInstance().fetchSimpleReport("DAY_CONSTELLATION", new AppApi.StatusCallback() {

            @Override
            public void onSuccess(StatusResultResponse response) {
                // tvTodayLunar stands for all bound views: it is null both before binding and
                // after unbind clears the fields, so a response arriving outside that window is
                // dropped here.
                if(response == null || tvTodayLunar == null)
                    return;
                // The untyped data payload is round-tripped through JSON to turn it into a
                // CashCalendarSimpleReport; a null result from the conversion ends the update.
                final CashCalendarSimpleReport report = JsonUtils.fromJson(JsonUtils.toJson(response.getData()), CashCalendarSimpleReport.class);
                if(report == null)
                    return;
                tvTodayLunar.setText(report.getLunarCalendar());
                // currentDate must be in yyyy-MM-dd form; it is shown as two-digit month and day
                // followed by 月 and 日.
                LocalDate date = LocalDate.parse(report.getCurrentDate(), DateFormats.forPattern("yyyy-MM-dd"));
                tvToday.setText(date.toString("MM月dd日"));
                // Each list is joined with single spaces, e.g. ["x", "y"] becomes "x y".
                tvYearLunar.setText(TextUtils.join(" ", report.getYears()));
                tvSuitable.setText(TextUtils.join(" ", report.getSuitable()));
                tvAvoid.setText(TextUtils.join(" ", report.getAvoid()));
            }

            @Override
            public void onFailed(String errMsg) {
            }
        });
    }

    @OnClick(R.id.ln_parent)
    public void onClick() {
        startActivity(new Intent(getActivity(), CalendarActivity.class));
        // Logs the tap on the calendar card under "main_page" with only the first three parameters
        // set.
        CashStatLogger.getInstance().logEventWithParams("click", "main_page", "click_hl", null, null, null, null,
                null, null, null, null, null, null, null, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRefreshTab(RefreshUserCenterTabEvent event) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which is what makes the response callback's null check
        // skip its work once the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
