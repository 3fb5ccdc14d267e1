/*
 * Shows one city's current weather and alarm banner as a page under WeatherFragment, which it
 * casts its parent to. newInstance stores the city under "DATA". onCreateView inflates and binds
 * the views, then onViewCreated reads the city, sets the temperature font and calls
 * loadWeatherData, which sends a home-weather request and an alarm request for the city's ad code.
 * The home-weather callback fills the text views, caches the parsed response and hands it to the
 * parent when the page is visible; onResume and setUserVisibleHint hand the cached response over
 * again when the page becomes visible later.
 */
package com.gardetor.bearbill.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gardetor.bearbill.R;
import com.gardetor.bearbill.bean.CityInfo;
import com.gardetor.bearbill.bean.RefreshUserCenterTabEvent;
import com.gardetor.bearsports.bean.StatusResultResponse;
import com.gardetor.bearsports.bean.weather.AlarmResponse;
import com.gardetor.bearsports.bean.weather.CashTaskWeatherHomeResponse;
import com.gardetor.bearsports.bean.weather.HomeWeatherInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sunfusheng.marqueeview.MarqueeView;

import common.log.Logger;
import app.cash.util.JsonUtils;
import ad.banner.feed.ApiEndpoints;
import ad.banner.feed.AppApi;
import app.common.launch.PageLauncher;
import cash.statistics.CashStatLogger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeatherItemFragment extends BaseFragment {
    /**
     * Set in onCreateView. onResume and setUserVisibleHint also read it as a sign that the view
     * has been created.
     */
    public Unbinder unbinder;
    @BindView(R.id.tv_current_temperature) public TextView tvCurrentTemperature;
    @BindView(R.id.tv_weather_status) public TextView tvWeatherStatus;
    @BindView(R.id.tv_temperature_range) public TextView tvTemperatureRange;
    @BindView(R.id.tv_wind) public TextView tvWind;
    @BindView(R.id.tv_next_status) public TextView tvNextStatus;
    @BindView(R.id.ln_next_status) public LinearLayout lnNextStatus;
    @BindView(R.id.tv_air_quality) public TextView tvAirQuality;
    @BindView(R.id.tv_warm) public MarqueeView tvWarm;
    @BindView(R.id.ln_weather_warm) public LinearLayout lnWeatherWarm;
    /**
     * Read from the "DATA" argument. Its ad code keys both requests and the launched URLs, so it
     * must be set before loadWeatherData runs or any click arrives.
     */
    public CityInfo cityInfo;
    /**
     * Null until a home-weather request succeeds while the view is bound; the visibility hooks
     * forward it only once it is set.
     */
    public CashTaskWeatherHomeResponse weatherResponse;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard prevents a second registration of the same instance, which EventBus rejects
        // with an exception; it pairs with the unregister in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup fragmentView = (ViewGroup) inflater.inflate(R.layout.fragment_weather_item, container, false);
        unbinder = ButterKnife.bind(this, fragmentView);
        setUpViews();
        Logger.log("天气城市item---onCreateView");
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this every @BindView field is null, which is what the null checks in the request
        // callbacks test for.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards with false, unlike the true passed after a fresh load. It does so only when
        // this page is the visible one, its views exist and a response has been cached.
        if (getUserVisibleHint() && unbinder != null && weatherResponse != null) {
            Logger.log("天气onResume");
            ((WeatherFragment)getParentFragment()).applyWeatherData(false, weatherResponse);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the fragment was created by newInstance; without arguments, getArguments()
        // returns null and this line throws.
        cityInfo = (CityInfo)getArguments().getSerializable("DATA");
        // Loads the font from the assets each time the view is created; createFromAsset throws if
        // the asset is missing.
        tvCurrentTemperature.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"Akrobat-Bold.otf"));
        tvWarm.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // The ad code is formatted into the warning URL template. The fourth logging
                // argument is the marquee position plus one, so the first item is logged as "1".
                String jsonUrl = String.format(ApiEndpoints.WebUrls.EARLY_WARNING_LAUNCH_JSON,cityInfo.getAdCode());
                PageLauncher.launch(getActivity(), jsonUrl);
                CashStatLogger.getInstance().logEventWithParams("click", "main_page", "click_alarm", String.valueOf(position+1), null, null, null,
                        null, null, null, null, null,
                        null, null, null);
            }
        });
        Logger.log("天气城市item---onViewCreated");
        loadWeatherData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && unbinder != null && weatherResponse != null) {
            ((WeatherFragment)getParentFragment()).applyWeatherData(false, weatherResponse);
        }
    }

    /**
     * Reads the argument lazily, so callers get the city even before onViewCreated has run.
     */
    public CityInfo getCityInfo() {
        if (cityInfo == null) {
            cityInfo = (CityInfo)getArguments().getSerializable("DATA");
        }
        return cityInfo;
    }

    private void setUpViews() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRefreshUserCenterTab(RefreshUserCenterTabEvent event) {

    }

    @OnClick({R.id.ln_air_quality, R.id.ln_weather_warm, R.id.tv_warm})
    @SensorsDataInstrumented
    public void onClick(View view) {
        String jsonUrl = "";
        switch (view.getId()) {
            case R.id.ln_air_quality:
                // The twelfth logging argument carries the air quality description, or null if no
                // response has been cached yet.
                jsonUrl = String.format(ApiEndpoints.WebUrls.AIR_QUALITY_LAUNCH_JSON, cityInfo.getAdCode());
                CashStatLogger.getInstance().logEventWithParams("click", "main_page", "click_aqi", null, null, null, null,
                        null, null, null, null, weatherResponse == null ? null : weatherResponse.getTodayWeather().getAirQualityDescribe(),
                        null, null, null);
                break;
            case R.id.ln_weather_warm:
            case R.id.tv_warm:
                jsonUrl = String.format(ApiEndpoints.WebUrls.EARLY_WARNING_LAUNCH_JSON, cityInfo.getAdCode());
                // Reports which marquee item was showing, counted from one as in the item
                // listener.
                CashStatLogger.getInstance().logEventWithParams("click", "main_page", "click_alarm", String.valueOf(tvWarm.getPosition()+1), null, null, null,
                        null, null, null, null, null,
                        null, null, null);
                break;
        }
        PageLauncher.launch(getActivity(), jsonUrl);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void initView() {

    }

    public void loadWeatherData(){
        Logger.log("天气城市item---initData");
        // Both requests start together and their callbacks may arrive in either order; each
        // callback updates only its own views.
        AppApi.getInstance().fetchWeatherHome(cityInfo.getAdCode(), new AppApi.StatusCallback() {
            @Override
            public void onSuccess(StatusResultResponse responses) {
                if(responses == null){
                    return;
                }
                // Round-trips the untyped data through JSON to get a typed response. A null parse
                // result is ignored and leaves the views as they were.
                CashTaskWeatherHomeResponse response = JsonUtils.fromJson(JsonUtils.toJson(responses.getData()), CashTaskWeatherHomeResponse.class);
                if (response == null) {
                    return;
                }
                // A reply that arrives after onDestroyView finds the views unbound, so it is
                // dropped and not cached.
                if (tvCurrentTemperature != null) {
                    weatherResponse = response;
                    HomeWeatherInfo todayWeather = response.getTodayWeather();
                    // For example, a current temperature of 23, a maximum of 30 and a minimum of
                    // 18 show as "23°" and "30°/18°".
                    tvCurrentTemperature.setText(todayWeather.getCurrentTemperature() + "°");
                    tvWeatherStatus.setText(todayWeather.getWeather());
                    tvTemperatureRange.setText(todayWeather.getMaxTemperature() + "°/" + todayWeather.getMinTemperature() + "°");
                    tvWind.setText(todayWeather.getWindDirection() + "｜湿度 " + todayWeather.getHumidity());
                    if (TextUtils.isEmpty(todayWeather.getTips())) {
                        // INVISIBLE rather than GONE keeps the row's space, so the layout does not
                        // shift when tips appear.
                        lnNextStatus.setVisibility(View.INVISIBLE);
                    } else {
                        lnNextStatus.setVisibility(View.VISIBLE);
                        tvNextStatus.setText(todayWeather.getTips());
                    }
                    tvAirQuality.setText("空气 " + todayWeather.getAirQualityDescribe() + "  " + todayWeather.getAirQuality());
                    // Pushes to the parent only when the response has layouts and this page is
                    // visible; hidden pages wait for the visibility hooks.
                    if (response.getLayouts().size() > 0 && getUserVisibleHint()) {
                        ((WeatherFragment)getParentFragment()).applyWeatherData(true, response);
                    }
                }
            }

            @Override
            public void onFailed(String msg) {

            }
        });

        AppApi.getInstance().fetchWeatherAlarm(cityInfo.getAdCode(), new AppApi.StatusCallback() {
            @Override
            public void onSuccess(StatusResultResponse responses) {
                if(responses == null){
                    return;
                }
                AlarmResponse response = JsonUtils.fromJson(JsonUtils.toJson(responses.getData()), AlarmResponse.class);
                if (lnWeatherWarm == null) {
                    return;
                }
                // A failed parse or an empty alarm list hides the banner but keeps its space.
                if (response == null || response.getAlarmList().size() == 0) {
                    lnWeatherWarm.setVisibility(View.INVISIBLE);
                } else {
                    lnWeatherWarm.setVisibility(View.VISIBLE);
                    List<String> alarmList = new ArrayList<>();
                    // Collects each alarm's signal type in list order, so two alarms give a
                    // marquee with two items.
                    for (int i = 0; i < response.getAlarmList().size(); i++) {
                        alarmList.add(response.getAlarmList().get(i).getSignalType());
                    }
                    tvWarm.startWithList(alarmList);
                }
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    public static WeatherItemFragment newInstance(CityInfo cityInfo) {
        Bundle bundle = new Bundle();
        WeatherItemFragment fragment = new WeatherItemFragment();
        // "DATA" is the key that onViewCreated and getCityInfo read back.
        bundle.putSerializable("DATA",cityInfo);
        fragment.setArguments(bundle);
        return fragment;
    }
}
