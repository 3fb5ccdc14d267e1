/*
 * Shows an almanac page for one selected day: a calendar strip, the lunar date, a solar-term icon,
 * lucky hours, suitable and unsuitable activities, grids of data areas, a user amount and two ad
 * slots. The day is kept in selectedTime as epoch millis. The date picker, the calendar's change
 * listener, the "to_refresh" event and becoming visible each update or reuse it and then call
 * refreshCalendar, which redraws the header and calls loadCalendarData to fetch and fill the
 * lists. Views are bound in onCreateView and unbound in onDestroyView, so late callbacks must
 * check a bound view before touching the UI.
 */
package com.gardetor.bearbill.fragment;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.gardetor.bearbill.MainActivity;
import com.gardetor.bearbill.R;
import com.gardetor.bearbill.adapter.LuckyAdapter;
import com.gardetor.bearbill.adapter.PositionAdapter;
import com.gardetor.bearbill.adapter.ShouldAdapter;
import com.gardetor.bearbill.bean.CalendarResult;
import com.gardetor.bearbill.bean.RefreshUserCenterTabEvent;
import com.gardetor.bearbill.dialog.DatePickerFragment;
import com.gardetor.bearbill.widget.AppwidgetProvider;
import com.gardetor.bearbill.widget.flow.FlowLayoutManager;
import com.gardetor.bearbill.widget.flow.SpaceItemDecoration;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.EmuiCalendar;
import com.necer.entity.Lunar;
import com.necer.enumeration.DateChangeBehavior;
import com.quavafen.ad.chuanshanjia.floatingwindow.MyReceiver;

import common.core.debug.AdDebugConfig;
import app.common.launch.PageLauncher;
import ad.banner.feed.ApiEndpoints;
import ad.banner.feed.AppApi;
import cash.statistics.CashStatLogger;
import app.cash.account.manager.AccountManager;
import app.main.common.bus.EventChannels;
import app.util.DimensionUtils;
import app.ads.LockerConfig;
import common.log.Logger;
import common.time.format.DateFormatUtil;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.utils.LunarUtil;
import com.necer.utils.SolarTermUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;
import org.json.JSONObject;

/**
 * Fragment lifecycle order matters here: EventBus registration spans onCreate to onDestroy, while
 * view bindings and the LiveData observer span onCreateView to onDestroyView.
 */
public class CalendarFragment extends BaseFragment {

    public static final int DEFAULT_FLAGS = 1024;

    public Unbinder unbinder;
    /**
     * Epoch millis of the day being shown. It starts at the current instant in onViewCreated, and
     * the calendar listener later replaces it with the start of the picked local date.
     */
    public Long selectedTime;
    public LuckyAdapter luckyAdapter;
    public PositionAdapter positionAdapter;
    public PositionAdapter positionTwoAdapter;
    public PositionAdapter positionFourAdapter;
    public PositionAdapter positionFiveAdapter;
    public ShouldAdapter shouldAdapter;
    public ShouldAdapter noShouldAdapter;
    public AppWidgetManager appWidgetManager;
    public AppWidgetHost appWidgetHost;
    /**
     * Widget id that onActivityResult falls back to when the result intent carries none; it is
     * reset to -1 after the widget request is cancelled.
     */
    public int appWidgetId;

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.iv_current_session)
    public ImageView ivCurrentSession;
    @BindView(R.id.tv_current_date)
    public TextView tvCurrentDate;
    @BindView(R.id.tv_arr)
    public ImageView tvArr;
    @BindView(R.id.tv_current_time)
    public TextView tvCurrentTime;
    @BindView(R.id.rv_lucky)
    public RecyclerView rvLucky;
    @BindView(R.id.rv_should)
    public RecyclerView rvShould;
    @BindView(R.id.rv_no_should)
    public RecyclerView rvNoShould;
    @BindView(R.id.fl_ad_container)
    public FrameLayout flAdContainer;
    @BindView(R.id.fl_ad_container_two)
    public FrameLayout flAdContainerTwo;
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.tv_number)
    public TextView tvNumber;
    @BindView(R.id.rv_position)
    public RecyclerView rvPosition;
    @BindView(R.id.rv_position_two)
    public RecyclerView rvPositionTwo;
    @BindView(R.id.rv_position_four)
    public RecyclerView rvPositionFour;
    @BindView(R.id.rv_position_five)
    public RecyclerView rvPositionFive;
    @BindView(R.id.tv_position_three_data)
    public TextView tvPositionThreeData;
    @BindView(R.id.tv_position_three)
    public TextView tvPositionThree;
    @BindView(R.id.tv_current_describe)
    public TextView tvCurrentDescribe;
    @BindView(R.id.emuiCalendar)
    public EmuiCalendar emuiCalendar;

    /**
     * Both values go into the argument bundle, so they survive re-creation; onViewCreated reads
     * SHOW_BACK to decide whether the back arrow is shown.
     */
    public static CalendarFragment newInstance(int position, boolean value) {
        Bundle args = new Bundle();
        args.putInt("extra_position", position);
        args.putBoolean("SHOW_BACK", value);

        CalendarFragment fragment = new CalendarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.iv_back)
    public void back() {
        // Finishes the whole host activity rather than popping this fragment, so any other pages
        // in that activity close as well.
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log(requestCode + "--" + resultCode);

        // For request code 103 the id is taken from the result extra when present, else from
        // appWidgetId. On RESULT_OK the id is bound to AppwidgetProvider and its host view is
        // added to the first ad container. Any other result frees the id. This path needs
        // appWidgetManager and appWidgetHost to be set before the result arrives.
        if (requestCode == 103) {
            int appWidgetIdNow = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId) : appWidgetId;
            if (resultCode == Activity.RESULT_OK) {
                ComponentName componentName = new ComponentName(getActivity(), AppwidgetProvider.class);
                Logger.log(appWidgetManager.bindAppWidgetIdIfAllowed(appWidgetIdNow, componentName));
                AppWidgetProviderInfo appWidgetInfo = AppWidgetManager.getInstance(getActivity()).getAppWidgetInfo(appWidgetIdNow);
                AppWidgetHostView appWidgetView = appWidgetHost.createView(getActivity(), appWidgetIdNow, appWidgetInfo);
                appWidgetView.setAppWidget(appWidgetIdNow, appWidgetInfo);
                flAdContainer.addView(appWidgetView);
            } else {
                appWidgetHost.deleteAppWidgetId(appWidgetIdNow);
                appWidgetId = -1;
            }
        }
    }

    @OnClick(R.id.tv_time)
    public void onClick() {
        // The arrow points up while the picker is open; onDismiss turns it back down.
        tvArr.setImageResource(R.mipmap.icon_arr_up);
        DatePickerFragment fragment = DatePickerFragment.newInstance(selectedTime);
        fragment.setListener(new DatePickerFragment.DateSelectListener() {
            @Override
            public void onDismiss() {
                tvArr.setImageResource(R.mipmap.icon_arr_down);
            }

            @Override
            public void onNegativeDismiss(long time) {
                // selectedTime is stored before the jump, so the next picker opens at this date
                // and later refreshes use it.
                selectedTime = time;
                Logger.log(DateFormatUtil.formatDate(selectedTime));
                emuiCalendar.jumpDate(DateFormatUtil.formatDate(selectedTime));
            }
        });
        fragment.show(getFragmentManager(), "DATE");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids a second register call, which EventBus rejects for an object already
        // registered, if onCreate runs again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup =
                (ViewGroup) inflater.inflate(R.layout.fragment_calendar, container, false);
        initPreBind();
        // unbinder is set here, after binding, and cleared in onDestroyView, which is what
        // setUserVisibleHint relies on to know the views are ready.
        unbinder = ButterKnife.bind(this, viewGroup);
        return viewGroup;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, which is why callbacks such as
        // loadCalendarData's null-check tvCurrentTime before writing to views.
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
        // Account data is refreshed every time the page resumes, not only on first display.
        AccountManager.getInstance().refresh();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts at today, which matches the toToday call further down, so the header and data
        // refer to the same day.
        selectedTime = System.currentTimeMillis();
        // getArguments is assumed non-null, which holds only when the fragment was created through
        // newInstance.
        if (getArguments().getBoolean("SHOW_BACK")) {
            ivBack.setVisibility(View.VISIBLE);
        }
        tvNumber.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "akrobat-regular.ttf"));
        luckyAdapter = new LuckyAdapter();
        // Lucky hours use a 12-column grid; the data-area grids below use 4, 3, 3 and 2 columns,
        // matching the slice sizes that loadCalendarData hands each adapter.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 12, RecyclerView.VERTICAL, false);
        rvLucky.setLayoutManager(manager);
        rvLucky.setAdapter(luckyAdapter);

        positionAdapter = new PositionAdapter();
        GridLayoutManager positionManager = new GridLayoutManager(getActivity(), 4, RecyclerView.VERTICAL, false);
        rvPosition.setLayoutManager(positionManager);
        rvPosition.setAdapter(positionAdapter);

        positionTwoAdapter = new PositionAdapter();
        GridLayoutManager positionTwoManager = new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);
        rvPositionTwo.setLayoutManager(positionTwoManager);
        rvPositionTwo.setAdapter(positionTwoAdapter);

        positionFourAdapter = new PositionAdapter();
        GridLayoutManager positionFourManager = new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);
        rvPositionFour.setLayoutManager(positionFourManager);
        rvPositionFour.setAdapter(positionFourAdapter);

        positionFiveAdapter = new PositionAdapter();
        GridLayoutManager positionFiveManager = new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
        rvPositionFive.setLayoutManager(positionFiveManager);
        rvPositionFive.setAdapter(positionFiveAdapter);

        shouldAdapter = new ShouldAdapter();
        FlowLayoutManager shouldFlowLayoutManager = new FlowLayoutManager();
        // Suitable and unsuitable tags wrap in flow layouts with 4dp spacing between items.
        rvShould.addItemDecoration(new SpaceItemDecoration(DimensionUtils.dpToPx(getActivity(), 4f)));
        rvShould.setLayoutManager(shouldFlowLayoutManager);
        rvShould.setAdapter(shouldAdapter);

        noShouldAdapter = new ShouldAdapter();
        FlowLayoutManager noShouldFlowLayoutManager = new FlowLayoutManager();
        rvNoShould.addItemDecoration(new SpaceItemDecoration(DimensionUtils.dpToPx(getActivity(), 4f)));
        rvNoShould.setLayoutManager(noShouldFlowLayoutManager);
        rvNoShould.setAdapter(noShouldAdapter);

        // The observer is tied to the fragment view's lifecycle, not the host activity's, and
        // reloads the shown day on every "to_refresh" event.
        EventChannels.get().with("to_refresh").observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                refreshCalendar();
            }
        });
        // toToday runs before the change listener is attached, so this first move to today fires
        // no listener and causes no extra refresh.
        emuiCalendar.toToday();
        emuiCalendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior) {
                // The picked LocalDate becomes the start of that day in the default time zone, so
                // selectedTime loses the time of day it had before.
                selectedTime = localDate.toDate().getTime();
                refreshCalendar();
            }
        });
        // Ads are requested once when the view is created and again each time the page becomes
        // visible.
        refreshAdContainers();
    }

    @OnClick(R.id.rl_amount)
    public void rlAmount() {
        PageLauncher.launch(getActivity(), ApiEndpoints.WebUrls.WITHDRAWAL_LAUNCH_JSON);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRefreshUserCenterTabEvent(RefreshUserCenterTabEvent event) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both a visible page and bound views are needed; when the hint arrives before
        // onCreateView, nothing is refreshed.
        if (isVisibleToUser && unbinder != null) {
            refreshCalendar();
            // A page-view statistic is logged on each visible transition while views are bound.
            CashStatLogger.getInstance().logBasicEvent("view", "huangli_page", "view_huangli_page", null, null, null, null, null, null, null);
            refreshAdContainers();
        }
    }

    public void loadCalendarData() {
        // The request is keyed by selectedTime as formatted by DateFormatUtil.formatDate, so a
        // response always describes the day that was current when the call was made.
        AppApi.getInstance().fetchCalendarTab(DateFormatUtil.formatDate(selectedTime), new AppApi.JsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                Logger.log(String.valueOf(json));
                // The null check on tvCurrentTime skips the update when the response arrives after
                // onDestroyView has unbound the views.
                if (json != null && tvCurrentTime != null) {
                    JSONObject result = json.optJSONObject("result");
                    // Only a result object whose status is 1 counts as success; a missing result
                    // or any other status leaves the previous day's content on screen.
                    if (result == null || result.optInt("status") != 1) {
                        return;
                    }
                    JSONObject object = json.optJSONObject("data");
                    // The data object is turned back into text and parsed with Gson into
                    // CalendarResult, while simpleUser is read separately from the same raw JSON.
                    CalendarResult calendarResult = new Gson().fromJson(object.toString(), CalendarResult.class);
                    tvCurrentTime.setText("当前 : " + calendarResult.getCurrentTime());
                    luckyAdapter.setFilterTitles(calendarResult.getCurrentTime());
                    luckyAdapter.setItems(calendarResult.getTimeAreas());
                    shouldAdapter.setItems(calendarResult.getSuitable());
                    noShouldAdapter.setItems(calendarResult.getAvoid());
                    tvCurrentDescribe.setText(calendarResult.getDateDesc());

                    JSONObject simpleUser = object.optJSONObject("simpleUser");
                    // The amount defaults to 0 when the key is missing.
                    int amount = simpleUser.optInt("amount", 0);
                    tvNumber.setText(amount + "");

                    // Slicing assumes at least 13 data areas. Entries 0 to 3 go to the 4-column
                    // grid, 4 to 6 to the first 3-column grid, entry 7 to the two text views, 8 to
                    // 10 to the second 3-column grid, and 11 and 12 to the 2-column grid. With
                    // fewer entries subList or get throws, and any entries after 12 are not shown.
                    if (calendarResult.getDataAreas() != null && calendarResult.getDataAreas().size() > 0) {
                        positionAdapter.setItems(calendarResult.getDataAreas().subList(0, 4));
                        positionTwoAdapter.setItems(calendarResult.getDataAreas().subList(4, 7));
                        tvPositionThree.setText(calendarResult.getDataAreas().get(7).getTitle());
                        tvPositionThreeData.setText(calendarResult.getDataAreas().get(7).getData());
                        positionFourAdapter.setItems(calendarResult.getDataAreas().subList(8, 11));
                        positionFiveAdapter.setItems(calendarResult.getDataAreas().subList(11, 13));
                    }
                }
            }

            @Override
            public void onFailed(String errorMsg) {

            }
        });
    }

    public void refreshCalendar() {
        // The lunar date is computed locally from the year, month and day of selectedTime, while
        // the almanac lists come from the network through loadCalendarData.
        LocalDate localDate = new LocalDate(selectedTime);
        Lunar lunar = LunarUtil.getLunar(localDate.getYear(), localDate.getMonthOfYear(), localDate.getDayOfMonth());
        // The header shows year and month, and the second line joins the lunar month and day
        // strings.
        tvTime.setText(DateFormatUtil.format(selectedTime, "yyyy年MM月"));
        tvCurrentDate.setText(lunar.lunarMonthStr + lunar.lunarDayStr);
        loadCalendarData();

        // The solar-term lookup uses the year plus a month-day key built with pattern MMd, so
        // under standard pattern rules 5 April gives "045" and 20 April gives "0420". An empty
        // name hides the icon.
        if (TextUtils.isEmpty(SolarTermUtil.getSolatName(DateFormatUtil.getYear(new Date(selectedTime)), DateFormatUtil.format(selectedTime, "MMd")))) {
            ivCurrentSession.setVisibility(View.GONE);
        } else {
            ivCurrentSession.setVisibility(View.VISIBLE);
            // Each of the 24 term names picks its icon; a name outside these cases leaves the icon
            // visible with whatever image it had before.
            switch (SolarTermUtil.getSolatName(DateFormatUtil.getYear(new Date(selectedTime)), DateFormatUtil.format(selectedTime, "MMd"))) {
                case "立春":
                    ivCurrentSession.setImageResource(R.mipmap.icon_solar_one);
                    break;
                case "惊蛰":
                    ivCurrentSession.setImageResource(R.mipmap.icon_solar_elven);
                    break;
                case "雨水":
                    ivCurrentSession.setImageResource(R.mipmap.icon_solar_twelve);
                    break;
                case "小满":
                    ivCurrentSession.setImageResource(R.mipmap.icon_solar_five);
                    break;
                case "春分":
                    ivCurrentSession.setImageResource(R.mipmap.icon_solar_seven);
                    break;
                case "芒种":
                    ivCurrentSession.setImageResource(R.mipmap.icon_solar_eight);
                    break;
                case "谷雨":
                    ivCurrentSession.setImageResource(R.mipmap.icon_solar_six);
                    break;
                case "立夏":
                    ivCurrentSession.setImageResource(R.mipmap.icon_solar_nine);
                    break;
                case "清明":
                    ivCurrentSession.setImageResource(R.mipmap.icon_solar_ten);
                    break;
                case "夏至":
                    ivCurrentSession.setImageResource(R.mipmap.icon_solar_four);
                    break;
                case "小暑":
                    ivCurrentSession.setImageResource(R.mipmap.icon_solar_two);
                    break;
                case "大暑":
                    ivCurrentSession.setImageResource(R.mipmap.icon_solar_three);
                    break;
                case "立秋":
                    ivCurrentSession.setImageResource(R.mipmap.icon_solar_thirteen);
                    break;
                case "处暑":
                    ivCurrentSession.setImageResource(R.mipmap.icon_solar_fourteen);
                    break;
                case "白露":
                    ivCurrentSession.setImageResource(R.mipmap.icon_solar_sixteen);
                    break;
                case "秋分":
                    ivCurrentSession.setImageResource(R.mipmap.icon_solar_seventeen);
                    break;
                case "寒露":
                    ivCurrentSession.setImageResource(R.mipmap.icon_solar_eighteen);
                    break;
                case "霜降":
                    ivCurrentSession.setImageResource(R.mipmap.icon_solar_fifteen);
                    break;
                case "立冬":
                    ivCurrentSession.setImageResource(R.mipmap.icon_solar_twenty_four);
                    break;
                case "小雪":
                    ivCurrentSession.setImageResource(R.mipmap.icon_solar_nineteen);
                    break;
                case "大雪":
                    ivCurrentSession.setImageResource(R.mipmap.icon_solar_twenty_two);
                    break;
                case "冬至":
                    ivCurrentSession.setImageResource(R.mipmap.icon_solar_twenty);
                    break;
                case "小寒":
                    ivCurrentSession.setImageResource(R.mipmap.icon_solar_twenty_three);
                    break;
                case "大寒":
                    ivCurrentSession.setImageResource(R.mipmap.icon_solar_twenty_one);
                    break;
            }
        }
    }

    public void refreshAdContainers() {
        Logger.log("日历加载广告");
        // The width passed on is the screen width converted to dp, less 32 for the page margins.
        int width = DimensionUtils.pxToDp(getActivity(), DimensionUtils.getScreenSize(getActivity())[0]);

        // Outside debug builds the first slot always uses 295, whatever the locker setting; in
        // debug builds it uses 295 when the locker is disabled and 285 otherwise.
        int flag = LockerConfig.isLockerDisabled() ? 295 : 285;
        flag = AdDebugConfig.isDebug() ? flag : 295;

        requestAd(flag, width - 32, "open", flAdContainer);

        // The second slot uses 293 in debug builds and 296 otherwise.
        flag = AdDebugConfig.isDebug() ? 293 : 296;
        requestAd(flag, width - 32, "open", flAdContainerTwo);
    }

    /**
     * Must only be called on API 26 or later, where ShortcutManager and pin requests exist.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createShortcut(Context context) {
        ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
        if (shortcutManager.isRequestPinShortcutSupported()) { // 是否能够使用新建快捷方式
            // The fixed id means repeated calls describe the same shortcut rather than adding new
            // ones.
            ShortcutInfo pinShortcutInfo =
                    new ShortcutInfo.Builder(context, "The only id")
                            .setIcon(Icon.createWithResource(context, R.mipmap.icon_bg)) // 快捷方式图标
                            .setShortLabel("Short Label") // 快捷方式短名称
                            .setIntent(new Intent(context, MainActivity.class) // 点击跳转的页面
                                    .setAction(Intent.ACTION_VIEW))
                            .build();
            Intent pinnedShortcutCallbackIntent = new Intent(context, MyReceiver.class); // 固定成功后的广播
            // Request code 0 with FLAG_UPDATE_CURRENT makes each call reuse one broadcast
            // PendingIntent, updating it in place.
            PendingIntent successCallback =
                    PendingIntent.getBroadcast(context, 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            shortcutManager.requestPinShortcut(pinShortcutInfo, successCallback.getIntentSender());
        }
    }

    /**
     * Runs in onCreateView before ButterKnife binds, so bound view fields are still null at this
     * point.
     */
    private void initPreBind() {

    }

    public void initView() {

    }
}
