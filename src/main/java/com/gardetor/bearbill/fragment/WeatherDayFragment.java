/*
 * Fetches a multi-day forecast for the region code held in the AD_CODE argument and draws it as a
 * ZzWeatherView chart inside lnParent. reload and updateAdCode both go through loadWeather. Its
 * callback converts the response data into WeatherFutureResponse, builds one WeatherModel per day
 * into the shared weatherItems list, and swaps in a freshly built chart. Tapping a day or the
 * lnParent container opens the same launch target through PageLauncher and logs a click_daylist
 * event. The fragment registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.gardetor.bearbill.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gardetor.bearbill.R;
import com.gardetor.bearbill.bean.RefreshUserCenterTabEvent;
import me.zhouzhuo.zzweatherview.AirLevel;
import me.zhouzhuo.zzweatherview.WeatherItemView;
import me.zhouzhuo.zzweatherview.WeatherModel;
import me.zhouzhuo.zzweatherview.ZzWeatherView;
import com.gardetor.bearsports.bean.StatusResultResponse;
import com.gardetor.bearsports.bean.bonus.BonusItemResponse;
import com.gardetor.bearsports.bean.weather.FutureWeatherDayInfo;
import com.gardetor.bearsports.bean.weather.WeatherFutureResponse;

import app.cash.util.JsonUtils;
import app.common.launch.PageLauncher;
import ad.banner.feed.ApiEndpoints;
import ad.banner.feed.AppApi;
import cash.statistics.CashStatLogger;

import weather.mapping.WeatherResolver;

import lib.date.format.util.DateFormats;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;

public class WeatherDayFragment extends HomeLayoutFragment {

    @BindView(R.id.weather_view)
    public ZzWeatherView weatherView;

    @BindView(R.id.ln_parent)
    public ViewGroup lnParent;

    public Unbinder unbinder;
    /**
     * Holds the last day list received; it is replaced on each successful load.
     */
    public List<FutureWeatherDayInfo> weatherDayInfos = null;
    /**
     * Reused across loads and cleared before each rebuild so that days from an earlier response
     * don't pile up.
     */
    public List<WeatherModel> weatherItems = new ArrayList<WeatherModel>();

    public static WeatherDayFragment newInstance(BonusItemResponse bonusItemResponse, String adCode) {
        Bundle args = new Bundle();
        WeatherDayFragment fragment = new WeatherDayFragment();
        // BONUS is stored alongside the region code, but only AD_CODE is read in this class.
        args.putSerializable("BONUS", bonusItemResponse);
        args.putString("AD_CODE", adCode);
        fragment.setArguments(args);
        return fragment;
    }

    public void initView() {

    }

    private void loadWeather() {
        // AD_CODE is read at call time, so a code set by updateAdCode is used by this and later
        // loads. The callback can arrive after the view is gone.
        AppApi.getInstance().fetchWeatherForecast(this.getArguments().getString("AD_CODE"), new AppApi.StatusCallback() {
            @Override
            public void onSuccess(StatusResultResponse response) {

                if (response == null) {
                    return;
                }

                // Round-tripping through JSON converts the untyped data into
                // WeatherFutureResponse. A null result ends the load with nothing drawn.
                String json = JsonUtils.toJson(response.getData());
                WeatherFutureResponse futureResponseInfo = JsonUtils.fromJson(json, WeatherFutureResponse.class);

                if (futureResponseInfo == null) {
                    return;
                }


                // lnParent becomes null after unbind in onDestroyView, and getContext is null once
                // detached, so a late response stops here.
                if (lnParent == null || getContext() == null) {
                    return;
                }

                // A new chart is built on every load and replaces the reference ButterKnife bound;
                // the new chart gets its own click listener below.
                weatherView = new ZzWeatherView(getContext());

                // Drop any forecast view added before so only the new one is shown
                for (int i = 0; i < lnParent.getChildCount(); i++) {
                    View view = lnParent.getChildAt(i);
                    if (view instanceof ZzWeatherView) {
                        lnParent.removeView(view);
                    }
                }

                weatherItems.clear();
                weatherDayInfos = futureResponseInfo.getFutureWeatherDayInfos();

                for( FutureWeatherDayInfo data : weatherDayInfos) {

                    WeatherModel weatherDayItem = new WeatherModel();

                    LocalDate localDate = null;

                    // daytime must be in yyyyMMdd form; the date is then shown as MM/dd.
                    localDate = LocalDate.parse(data.getDaytime(), DateFormats.forPattern("yyyyMMdd"));


                    LocalDate now = LocalDate.now();

                    weatherDayItem.setDate(localDate.toString("MM/dd"));
                    // Today's date gets 今天 and the next day 明天. Any other day gets its short
                    // weekday name from the "E" pattern in the default locale.
                    weatherDayItem.setWeek(localDate.equals(now) ? "今天" : localDate.equals(now.plusDays(1)) ? "明天" : localDate.toString("E"));

                    //白天
                    weatherDayItem.setDayWeather(data.getDayWeather());
                    weatherDayItem.setDayPic(WeatherResolver.getIconByCode(data.getDayWeatherCode()));
                    // Temperatures must be whole-number strings, as Integer.parseInt throws
                    // NumberFormatException for anything else.
                    weatherDayItem.setDayTemp(Integer.parseInt(data.getDayAirTemperature()));
                    weatherDayItem.setNightTemp(Integer.parseInt(data.getNightAirTemperature()));

                    weatherDayItem.setNightWeather(data.getNightWeather());
                    weatherDayItem.setNightPic(WeatherResolver.getIconByCode(data.getNightWeatherCode()));
                    weatherDayItem.setWindOrientation(data.getDayWindDirection());
                    weatherDayItem.setWindLevel(data.getDayWindPower());
                    // Every day gets the same fixed air level; nothing from the response feeds it.
                    weatherDayItem.setAirLevel(AirLevel.EXCELLENT);

                    weatherItems.add(weatherDayItem);
                }

                weatherView.setLineType(1);
                weatherView.setLineWidth(2);
                try {
                    // An exception here is only printed, and chart setup carries on.
                    weatherView.setColumnNumber(6);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                weatherView.setDayAndNightLineColor(Color.parseColor("#E4AE47"), Color.parseColor("#58ABFF"));

                weatherView.setList(weatherItems);
                // Index 1 puts the chart second among lnParent's children, so lnParent needs at
                // least one child already or addView throws.
                lnParent.addView(weatherView, 1);

                // Every day opens the same target; the position and item passed in are not used.
                weatherView.setOnWeatherItemClickListener(new ZzWeatherView.OnWeatherItemClickListener() {

                    @Override
                    public void onItemClick(WeatherItemView view, int position, WeatherModel item) {

                        String launchJson = ApiEndpoints.WebUrls.FIFTEEN_DAY_WEATHER_LAUNCH_JSON;
                        PageLauncher.launch(getActivity(), launchJson);
                        CashStatLogger.getInstance().logEventWithParams("click","main_page","click_daylist",  null, null, null, null, null, null, null, null,
                            null, null, null, null);
                    }
                });
            }

            @Override
            public void onFailed(String errrorMsg) {
                Log.e("request_fail", "请求异常" + errrorMsg);
            }
        });
    }

    public void updateAdCode(String adCode) {
        // Writes into the arguments bundle, so this load and every later reload use the new code.
        this.getArguments().putString("AD_CODE", adCode);
        this.loadWeather();
    }

    /**
     * Wired by the view binding to taps on lnParent; it does the same as tapping a day in the
     * chart.
     */
    @OnClick({R.id.ln_parent})
    public void onClick() {
        String launchJson = ApiEndpoints.WebUrls.FIFTEEN_DAY_WEATHER_LAUNCH_JSON;
        PageLauncher.launch(getActivity(), launchJson);
        CashStatLogger.getInstance().logEventWithParams("click","main_page", "click_daylist", null, null, null, null, null, null, null, null,
            null, null, null, null);
    }

    public WeatherDayFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_weather_day, container, false);
        setup();
        // Binding runs after inflation and fills weatherView and lnParent; the Unbinder is kept
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, which the null check on lnParent in the load callback relies
        // on.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.getArguments().getSerializable("");
        // Starts the first load as soon as the view exists.
        this.reload();


        weatherView.setOnWeatherItemClickListener(new ZzWeatherView.OnWeatherItemClickListener() {

            @Override
            public void onItemClick(WeatherItemView view, int position, WeatherModel item) {

                String launchJson = ApiEndpoints.WebUrls.FIFTEEN_DAY_WEATHER_LAUNCH_JSON;
                PageLauncher.launch(getActivity(), launchJson);
                CashStatLogger.getInstance().logEventWithParams("click","main_page","click_daylist",  null, null, null, null, null, null, null, null,
                    null, null, null, null);
            }
        });
    }

    private void setup() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRefreshUserCenterTab(RefreshUserCenterTabEvent event) {

    }

    public void reload() {
        this.loadWeather();
    }
}
