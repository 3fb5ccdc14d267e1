/*
 * Calendar tab that keeps one selected day in selectedTimeMillis and redraws a header, a month
 * calendar and a server-backed details panel around it. Calendar taps, the date picker, the today
 * button and the location flow all lead to startCalendarRequest. That method waits about 300 ms on
 * a short RxJava timer and then calls refreshDateDisplay. refreshDateDisplay fills the header from
 * local lunar and solar-term data, then asks the server for the day's tab data and creates or
 * rebinds a CalendarMattersFragment child. A sticky StateFlag event starts the location lookup
 * that picks the city sent with that request, and two remote lookups supply the links behind the
 * red-envelope icon and a second tap on today.
 */
package com.gardetor.bearbill.fragment;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.gardetor.bearbill.R;
import com.gardetor.bearbill.bean.CityInfo;
import com.gardetor.bearbill.bean.ExportationResult;
import com.gardetor.bearbill.dialog.DatePickerFragment;
import com.gardetor.bearbill.dialog.IconFragment;
import com.gardetor.bearsports.bean.calendar.CashCalendarNewTabResponse;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.MonthCalendar;
import com.necer.entity.Lunar;
import com.necer.enumeration.DateChangeBehavior;
import com.quavafen.carlife.bean.ServiceItemInfo;

import app.cash.account.manager.AccountManager;
import common.core.debug.AdDebugConfig;
import ad.banner.feed.ApiEndpoints;
import ad.banner.feed.AppApi;
import app.common.launch.PageLauncher;
import cash.statistics.CashStatLogger;
import common.time.format.DateFormatUtil;
import common.log.Logger;
import app.main.common.bus.EventChannels;
import app.config.MainTabCache;
import app.city.CitySelectionHolder;
import app.city.LocationHelper;
import app.model.StateFlag;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.utils.LunarUtil;
import com.necer.utils.SolarTermUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import org.greenrobot.eventbus.EventBus;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;
import org.json.JSONObject;

/**
 * Views below are bound in onCreateView and released in onDestroyView; the server callback in
 * refreshTopInfo tests topDate for null for that reason.
 */
public class CalendarNewFragment extends BaseFragment {
    public Unbinder unbinder;

    /**
     * Child panel for the day's details; stays null until the first successful server response in
     * refreshTopInfo creates and adds it, after which later responses rebind it instead of adding
     * another.
     */
    public CalendarMattersFragment mattersFragment;

    public static final int BUFFER_SIZE = 1024;

    @BindView(R.id.top_date)
    public TextView topDate;

    @BindView(R.id.top_md)
    public TextView topMd;

    @BindView(R.id.top_solarterm_icon)
    public ImageView topSolartermIcon;

    @BindView(R.id.top_year)
    public TextView topYear;

    @BindView(R.id.top_week)
    public TextView topWeek;

    @BindView(R.id.top_animal_year)
    public TextView topAnimalYear;

    @BindView(R.id.month_calendar)
    public MonthCalendar monthCalendar;

    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_number)
    public TextView tvNumber;
    @BindView(R.id.tv_arr)
    public ImageView tvArr;
    @BindView(R.id.iv_red_envelopes)
    public ImageView ivRedEnvelopes;
    @BindView(R.id.iv_today)
    public ImageView ivToday;

    public AppWidgetHost appWidgetHost;
    public AppWidgetManager appWidgetManager;
    public int appWidgetId;

    /**
     * Holds the running delay timer from startCalendarRequest; it is disposed and replaced on each
     * new request and in onDestroyView, so at most one pending refresh exists.
     */
    public Disposable disposable;

    // 当前选中日期时间
    public long selectedTimeMillis;

    /**
     * JSON of the first action from the "rili_month_icon" lookup; stays null until that lookup
     * returns a non-empty list, and until then tapping today's date again does nothing.
     */
    public String luckyMoneyLink;

    /**
     * Set when the calendar reports a change without a date; the next timer completion then reads
     * the first checked date of the current page into selectedTimeMillis and clears the flag.
     */
    public boolean pendingDateRefresh = false;

    /**
     * Opens the date picker seeded with the selected day and flips the arrow icon up while it is
     * shown; dismissal flips it back down.
     */
    @OnClick(R.id.ll_calendar)
    public void onClick() {
        tvArr.setImageResource(R.mipmap.icon_arr_up);
        DatePickerFragment dialog = DatePickerFragment.newInstance(selectedTimeMillis);
        dialog.setListener(new DatePickerFragment.DateSelectListener() {
            @Override
            public void onDismiss() {
                tvArr.setImageResource(R.mipmap.icon_arr_down);
            }

            @Override
            public void onNegativeDismiss(long time) {
                // Compares at day granularity by formatting both timestamps, so picking the
                // already selected day, at any time of day, does not jump.
                if (DateFormatUtil.formatDate(selectedTimeMillis).equalsIgnoreCase(DateFormatUtil.formatDate(time))) {
                    return;
                }
                Logger.debug(DateFormatUtil.formatDate(selectedTimeMillis));
                // Only moves the calendar; this method leaves selectedTimeMillis as it is.
                monthCalendar.jumpDate(DateFormatUtil.formatDate(time));
            }
        });
        dialog.show(getFragmentManager(), "DATE");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_calendar_new, container, false);
        initState();
        // The Unbinder returned here is what onDestroyView releases and setUserVisibleHint tests
        // for null.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only here, while registration in onViewCreated sits behind an isRegistered
        // check, so a recreated view does not register twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the timer before unbinding keeps its completion, which calls
        // refreshDateDisplay, from writing to released views.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes shared account state every time the fragment resumes.
        AccountManager.getInstance().refresh();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Starts at the current instant, not at midnight, so the first date reported for today,
        // which LocalDate.toDate() gives at the start of that day, does not equal it and counts as
        // a new selection rather than a repeat tap.
        selectedTimeMillis = System.currentTimeMillis();
        // Loads the font file from the app's assets for the amount display.
        tvNumber.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "akrobat-regular.ttf"));
        // The observer is tied to the view's lifecycle. Any post on "to_refresh" redraws from
        // the current selectedTimeMillis.
        EventChannels.getInstance().with("to_refresh").observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object object) {   //刷新UI
                refreshDateDisplay();
            }
        });
        // The listener handles three cases in order: no date, a repeat report of the selected
        // date, and a new date.
        monthCalendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior currentType) {
                // With no date, the pending flag defers the choice of day to the end of the timer,
                // which then takes the current page's first checked date.
                if (localDate == null) {
                    pendingDateRefresh = true;
                    startCalendarRequest();
                    return;
                }
                // A timestamp equal to the current selection counts as tapping the selected day
                // again; only when that day is today and a lucky-money link is loaded does it open
                // the link and log the click, otherwise the tap is ignored.
                if (selectedTimeMillis == localDate.toDate().getTime()) {
                    if (DateFormatUtil.formatDate(System.currentTimeMillis()).equalsIgnoreCase(DateFormatUtil.formatDate(localDate.toDate().getTime()))) {
                        if (!TextUtils.isEmpty(luckyMoneyLink)) {
                            PageLauncher.launch(getActivity(), luckyMoneyLink);
                            CashStatLogger.getInstance().logBasicEvent("click", "main_page2", "click_rili_luckymoney", null, null, null, null, null, null, null);
                        }
                    }
                    return;
                }
                // A new day stores its midnight timestamp; the today button is hidden when its
                // formatted date matches today's and shown otherwise, and then a refresh is
                // scheduled.
                selectedTimeMillis = localDate.toDate().getTime();
                if (DateFormatUtil.formatDate(System.currentTimeMillis()).equalsIgnoreCase(DateFormatUtil.formatDate(selectedTimeMillis))) {
                    ivToday.setVisibility(View.GONE);
                } else {
                    ivToday.setVisibility(View.VISIBLE);
                }
                startCalendarRequest();
            }
        });
        loadRedEnvelopeIcons();
        loadAd();

        // Embeds a web page in fl_web, built from the configured launch JSON with login not
        // required.
        ServiceItemInfo item = new ServiceItemInfo();
        item.setValue(ApiEndpoints.WebUrls.CALENDAR_NEW_LAUNCH_JSON);
        item.setMustLogin(false);
        getChildFragmentManager().beginTransaction().add(R.id.fl_web, WebFragment.newInstance(item, 0)).commit();

    }

    @OnClick(R.id.rl_amount)
    public void rlAmount() {
        // Opens the withdrawal page configured by a fixed launch JSON.
        PageLauncher.launch(getActivity(), ApiEndpoints.WebUrls.WITHDRAWAL_LAUNCH_JSON);
    }

    /**
     * Sticky subscription on the main thread, so a StateFlag posted before registration in
     * onViewCreated is still delivered once this fragment registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAnimationEvent(StateFlag flag) {
        try {
            // When enabled, an IconFragment is placed at the amount text's window coordinates and
            // the location request waits for its dismissal; otherwise the request starts at once.
            // Any exception is logged and swallowed.
            if (flag.isEnabled()) {
                int[] location = new int[2];
                tvNumber.getLocationInWindow(location);
                IconFragment iconFragment = IconFragment.newInstance(location[0], location[1]);
                iconFragment.setListener(new DatePickerFragment.DateSelectListener() {
                    @Override
                    public void onDismiss() {
                        requestCityLocation();
                    }

                    @Override
                    public void onNegativeDismiss(long time) {

                    }
                });
                iconFragment.show(getChildFragmentManager(), "ANIM");
            } else {
                requestCityLocation();
            }
        } catch (Exception e) {
            Logger.debug(Log.getStackTraceString(e));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // unbinder is set in onCreateView and cleared in onDestroyView. This check keeps a visibility
        // change that arrives while no view exists from touching unbound views.
        if (isVisibleToUser && unbinder != null) {
            refreshDateDisplay();
            loadAd();
        }
    }

    public void startCalendarRequest() {
        // Disposing first means repeated calls restart the delay, so a burst of calls within 300
        // ms yields one refresh at the end.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        Logger.debug("进去日历请求");
        // 每 100ms 发射一次，共 4 次，完成后刷新日历
        disposable = Flowable.intervalRange(0L, 4L, 0L, 100L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).map(new Function<Long, Long>() {
            @Override
            public Long apply(Long aLong) throws Exception {
                return aLong;
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.error("出错了....................." + Log.getStackTraceString(throwable));
            }
        }).doOnNext(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {

            }
        }).doOnComplete(new Action() {
            @Override
            public void run() {
                // After a report without a date, takes the first checked date on the current page;
                // an empty list leaves selectedTimeMillis unchanged.
                if (pendingDateRefresh) {
                    pendingDateRefresh = false;
                    List<LocalDate> selectDate = monthCalendar.getCurrPagerCheckDateList();
                    if (selectDate.size() > 0) {
                        LocalDate localDate = selectDate.get(0);
                        selectedTimeMillis = localDate.toDate().getTime();
                    }
                }
                Logger.debug("日历倒计时到");
                // Runs on the main thread because of observeOn above, so views can be written
                // here.
                refreshDateDisplay();
            }
        }).subscribe();
    }

    @OnClick(R.id.iv_red_envelopes)
    public void toRed(View v) {
        // The tag holds the action JSON stored by loadRedEnvelopeIcons; until that lookup succeeds
        // the tag is null and the click does nothing.
        if ( v.getTag(R.id.view_tag)!= null){
            String linkRed = (String) v.getTag(R.id.view_tag);
            PageLauncher.launch(getActivity(), linkRed);
        }
    }

    @OnClick(R.id.iv_today)
    public void today(View v) {
        CashStatLogger.getInstance().logBasicEvent("click", "main_page2", "click_today", null, null, null, null, null, null, null);
        // Jumps to today's date; the listener in onViewCreated hides this button when it sees
        // today selected.
        monthCalendar.jumpDate(DateFormatUtil.formatDate(System.currentTimeMillis()));
    }

    public void requestCityLocation() {
        // Logs the page view each time the location flow starts.
        CashStatLogger.getInstance().logBasicEvent("view", "main_page2", "view_main_page2", null, null, null, null, null, null, null);
        LocationHelper.getInstance().loadCities(getActivity(), new LocationHelper.LocationCallback() {
            @Override
            public void onLocated(String city) {
            }

            @Override
            public void onCitiesLoaded(List<CityInfo> cities) {
                Logger.debug(cities.toString());
                // The city is stored before startCalendarRequest so the server call in
                // refreshTopInfo, made when the timer ends, uses it; empty results and failure
                // still refresh, with refreshTopInfo then using its default city.
                if (cities.size() > 0) {
                    /** 先设置地址信息 */
                    CitySelectionHolder.getInstance().setSelectedCity(cities.get(0));
                }
                startCalendarRequest();
                if (cities.size() > 0) {
                    // Posts the chosen city on the "location" channel for other observers.
                    EventChannels.getInstance().with("location").postValue(cities.get(0));
                }
            }

            @Override
            public void onFailed() {
                startCalendarRequest();
            }
        });
    }

    public void refreshTopInfo() {
        // Fills the header first from local lunar data so it shows at once, then asks the server
        // for the same day; a successful response overwrites the lunar text, icon, date parts and
        // zodiac.
        LocalDate localDate = new LocalDate(selectedTimeMillis);
        Lunar clendar = LunarUtil.getLunar(localDate.getYear(), localDate.getMonthOfYear(), localDate.getDayOfMonth());
        topDate.setText(clendar.lunarMonthStr + clendar.lunarDayStr);
        Integer resId = resolveSolarTermIcon();
        if (resId == null) {
            topSolartermIcon.setVisibility(View.GONE);
        } else {
            topSolartermIcon.setVisibility(View.VISIBLE);
            topSolartermIcon.setImageResource(resId);
        }
        // Splitting on ";" gives two pieces: the year with its suffix in split[0], and the
        // two-digit month and day with their suffixes in split[1].
        String[] split = DateFormatUtil.format(selectedTimeMillis, "yyyy年;MM月dd日").split(";");
        topYear.setText(split[0]);
        topMd.setText(split[1]);
        topWeek.setText(CalendarMattersFragment.getWeekdayName(new Date(selectedTimeMillis)));
        topAnimalYear.setText("【" + clendar.animals + "年】");
        // 绑定日期
        if (mattersFragment != null) {
            mattersFragment.bindDate(selectedTimeMillis);
        }
        // Falls back to a fixed city code and name unless the location flow stored a city;
        // finalCityInfo exists because the anonymous callback can capture only effectively final
        // locals.
        CityInfo cityInfo = new CityInfo();
        cityInfo.setAdCode("440100");
        cityInfo.setCityName("广州");
        if (CitySelectionHolder.getInstance().getSelectedCity() != null) {
            cityInfo = CitySelectionHolder.getInstance().getSelectedCity();
        }
        CityInfo finalCityInfo = cityInfo;
        AppApi.getInstance().fetchNewCalendarTab(DateFormatUtil.formatDate(selectedTimeMillis), cityInfo.getAdCode(), new AppApi.JsonCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                Logger.debug(String.valueOf(object));
                // A null topDate means the view was unbound before the response arrived, so
                // nothing is updated.
                if (object != null && topDate != null) {
                    final JSONObject result = object.optJSONObject("result");
                    if (result != null) {
                        // Only result.status 1 counts as success, and the payload sits in the
                        // top-level "data" object, not inside "result"; any other status, a
                        // response without lunar text, or a failed request hides the details panel
                        // if it exists.
                        if (result.optInt("status") == 1) {
                            final JSONObject jsonObject = object.optJSONObject("data");
                            CashCalendarNewTabResponse response = new Gson().fromJson(jsonObject.toString(), CashCalendarNewTabResponse.class);
                            if (response.getLunar() == null) {
                                if (mattersFragment != null) {
                                    mattersFragment.updateVisibility(View.GONE);
                                }
                                return;
                            }
                            // Shows the user's amount from the response in the number view.
                            tvNumber.setText("" + response.getSimpleUser().getAmount());
                            // The first successful response creates the panel in fl_tab with the
                            // city name; later ones rebind the existing panel to the new day and
                            // show it again.
                            if (mattersFragment == null) {
                                mattersFragment = CalendarMattersFragment.newInstance(response, selectedTimeMillis, finalCityInfo.getCityName());
                                getChildFragmentManager().beginTransaction().add(R.id.fl_tab, mattersFragment).commit();
                            } else {
                                mattersFragment.bindData(selectedTimeMillis, response);
                                mattersFragment.updateVisibility(View.VISIBLE);
                            }
                            topDate.setText(response.getLunar());
                            Integer resId = resolveSolarTermIcon();
                            if (resId == null) {
                                topSolartermIcon.setVisibility(View.GONE);
                            } else {
                                topSolartermIcon.setVisibility(View.VISIBLE);
                                topSolartermIcon.setImageResource(resId);
                            }
                            String[] split = DateFormatUtil.format(selectedTimeMillis, "yyyy年;MM月dd日").split(";");
                            topYear.setText(split[0]);
                            topMd.setText(split[1]);
                            topWeek.setText(CalendarMattersFragment.getWeekdayName(new Date(selectedTimeMillis)));
                            topAnimalYear.setText("【" + response.getZodiac() + "年】");
                        } else {
                            if (mattersFragment != null) {
                                mattersFragment.updateVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(@Nullable String reason) {
                if (mattersFragment != null) {
                    mattersFragment.updateVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 刷新日期
     */
    public void refreshDateDisplay() {
        LocalDate localDate = new LocalDate(selectedTimeMillis);
        LunarUtil.getLunar(localDate.getYear(), localDate.getMonthOfYear(), localDate.getDayOfMonth());
        // Sets the month label for the selected day, then refreshes the header and details.
        tvTime.setText(DateFormatUtil.format(selectedTimeMillis, "yyyy年MM月"));
        refreshTopInfo();
    }

    /**
     * 日历广告
     */
    public void loadAd() {
        Logger.debug("日历加载广告");
        // Uses replace rather than add, so repeated calls from setUserVisibleHint keep one ad
        // fragment in the container; the id passed depends on AdDebugConfig.isDebug().
        ADFragment filFragment = ADFragment.newInstance(Long.valueOf(AdDebugConfig.isDebug() ? 284L : 293L));
        getChildFragmentManager().beginTransaction().replace(R.id.fl_ad_container, filFragment).commit();
    }

    private Integer resolveSolarTermIcon() {
        // Looks up the selected day's solar term by year and an "MMd" key in which the month is
        // zero-padded and the day is not, so month 3 day 5 gives "035"; returns null when there is
        // no term or the name has no icon, and callers then hide the icon view.
        String searchStr = DateFormatUtil.formatYear(new Date(selectedTimeMillis));
        String str = DateFormatUtil.format(selectedTimeMillis, "MMd");
        String term = SolarTermUtil.getSolatName(Integer.parseInt(searchStr), str);
        if (term == null) {
            return null;
        }
        // Maps each of the 24 term names to its own icon resource.
        switch (term) {
            case "立春":
                return R.mipmap.icon_solar_one;
            case "雨水":
                return R.mipmap.icon_solar_twelve;
            case "惊蛰":
                return R.mipmap.icon_solar_elven;
            case "春分":
                return R.mipmap.icon_solar_seven;
            case "清明":
                return R.mipmap.icon_solar_ten;
            case "谷雨":
                return R.mipmap.icon_solar_six;
            case "立夏":
                return R.mipmap.icon_solar_nine;
            case "小满":
                return R.mipmap.icon_solar_five;
            case "芒种":
                return R.mipmap.icon_solar_eight;
            case "夏至":
                return R.mipmap.icon_solar_four;
            case "小暑":
                return R.mipmap.icon_solar_two;
            case "大暑":
                return R.mipmap.icon_solar_three;
            case "立秋":
                return R.mipmap.icon_solar_thirteen;
            case "处暑":
                return R.mipmap.icon_solar_fourteen;
            case "白露":
                return R.mipmap.icon_solar_sixteen;
            case "秋分":
                return R.mipmap.icon_solar_seventeen;
            case "寒露":
                return R.mipmap.icon_solar_eighteen;
            case "霜降":
                return R.mipmap.icon_solar_fifteen;
            case "立冬":
                return R.mipmap.icon_solar_twenty_four;
            case "小雪":
                return R.mipmap.icon_solar_nineteen;
            case "大雪":
                return R.mipmap.icon_solar_twenty_two;
            case "冬至":
                return R.mipmap.icon_solar_twenty;
            case "小寒":
                return R.mipmap.icon_solar_twenty_three;
            case "大寒":
                return R.mipmap.icon_solar_twenty_one;
        }
        return null;
    }

    /***
     * 获取红包跳转链接
     */
    public void loadRedEnvelopeIcons() {
        // Two independent lookups; failures and empty lists are ignored, leaving any earlier tag
        // or link in place, and each stores its first action serialized to JSON for
        // PageLauncher.launch.
        MainTabCache.getInstance().requestExportTabs("rili_bar_icon", new MainTabCache.ExportTabsCallback() {
            @Override
            public void onSuccess2(List<ExportationResult.DataBean.ItemsBean> data) {
                if (data.size() > 0) {
                    // Stored under view_tag, where toRed reads it on click.
                    ivRedEnvelopes.setTag(R.id.view_tag, new Gson().toJson(data.get(0).getAction()));
                }
            }

            @Override
            public void onFailed2(String reason) {

            }
        });

        MainTabCache.getInstance().requestExportTabs("rili_month_icon", new MainTabCache.ExportTabsCallback() {
            @Override
            public void onSuccess2(List<ExportationResult.DataBean.ItemsBean> data) {
                if (data.size() > 0) {
                    // Read by the calendar listener when today's date is tapped again.
                    luckyMoneyLink = new Gson().toJson(data.get(0).getAction());
                }
            }

            @Override
            public void onFailed2(String reason) {

            }
        });

    }

    private void initState() {

    }

    public void initView() {

    }

    /**
     * Puts the position and back flag in the arguments under "extra_position" and "SHOW_BACK".
     */
    public static CalendarNewFragment newInstance(int position, boolean isShowBack) {
        Bundle args = new Bundle();
        args.putInt("extra_position", position);
        args.putBoolean("SHOW_BACK", isShowBack);
        CalendarNewFragment fragment = new CalendarNewFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
