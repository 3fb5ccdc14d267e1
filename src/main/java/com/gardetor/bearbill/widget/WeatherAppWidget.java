/*
 * A home-screen weather widget. onUpdate stores the context, manager and widget ids, builds the
 * shared layout with a click broadcast, and starts a timer. The timer rewrites the date line every
 * few seconds and reloads weather when the first selected city changes. loadWeather fetches
 * today's and hourly weather for cityCode, then fills the shared layout and a blurred background
 * for each widget. A click comes back through onReceive, which logs a stat and opens
 * SplashActivity. The static helpers read or change one instance's fields from outside.
 */
package com.gardetor.bearbill.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.AppWidgetTarget;
import com.calendar.lunar.LunarCalendarUtil;
import app.cash.util.JsonUtils;
import ad.banner.feed.AppApi;
import cash.statistics.LoanStatLogger;
import com.gardetor.bearbill.R;
import com.gardetor.bearbill.SplashActivity;
import com.gardetor.bearbill.bean.CityInfo;
import com.gardetor.bearsports.bean.StatusResultResponse;
import com.gardetor.bearsports.bean.weather.CashTaskWeatherHomeResponse;
import com.gardetor.bearsports.bean.weather.HomeWeatherInfo;
import com.gardetor.bearsports.bean.weather.TimeWeatherInfo;
import common.log.Logger;
import app.ads.LockerConfig;
import app.city.CityDatabase;
import weather.mapping.WeatherResolver;
import app.clean.BlurTransformation;
import com.necer.entity.Lunar;
import common.time.format.DateFormatUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.LocalDate;

/**
 * 天气小插件
 */
public class WeatherAppWidget extends AppWidgetProvider {
    /**
     * Static, so every instance shares it. It is rebuilt in each onUpdate and read through
     * getRemoteViews by the weather callback.
     */
    public static RemoteViews sharedViews;

    /**
     * Set on the click broadcast built in onUpdate and matched case-insensitively in onReceive.
     */
    public static final String CLICK_ACTION = "com.android.appwidget.action.CLICK";
    public Context context;
    public AppWidgetManager appWidgetManager;
    public int[] appWidgetIds;

    /**
     * Stays null until a tick finds a selected city with a new ad code. While null, the widget
     * shows the 广州 label for the default code.
     */
    public CityInfo cityInfo = null;
    public String cityCode = "440100";
    public String weatherCode = "";

    /**
     * The first tick fires at once, then one every 3 seconds, delivered on the main thread. It
     * only starts once onUpdate subscribes.
     */
    public Flowable refreshTimer = Flowable.interval(0, 3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread());
    /**
     * Static so a later onUpdate or onDisabled can dispose the subscription made by an earlier
     * instance.
     */
    private static Disposable refreshDisposable;
    /**
     * Uses the context, manager and ids stored by onUpdate. The city check sits inside the id
     * loop, so after the first id picks up a new code, later ids see no change.
     */
    public Consumer refreshConsumer = new Consumer() {
        @Override
        public void accept(Object o) throws Exception {
            for (int appWidgetId : appWidgetIds) {
                LocalDate now = new LocalDate(System.currentTimeMillis());
                Lunar lunar = LunarCalendarUtil.getLunar(now.getYear(), now.getMonthOfYear(), now.getDayOfMonth());
                // For 03/15 09:42 the string is "03/15,09:42", so pp[0]="03/15" and pp[1]="09:42".
                // The text becomes "03/15 " plus the lunar month and day plus " 09:42".
                String[] pp = DateFormatUtil.format(System.currentTimeMillis(), "MM/dd,HH:mm").split(",");

                // Holds only the date text. A partial update merges it into the widget, so the
                // weather views and the click handler stay in place.
                RemoteViews tickViews = new RemoteViews(context.getPackageName(), R.layout.weather_view);
                tickViews.setTextViewText(R.id.date, pp[0] + " " + lunar.lunarMonthStr + lunar.lunarDayStr + " " + pp[1]);
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, tickViews);

                CityInfo info = queryCityInfo();
                if (info != null) {
                    // The database is queried on every tick. If no city is selected, cityCode
                    // keeps its old value and nothing reloads.
                    if (!info.getAdCode().equalsIgnoreCase(cityCode)) {
                        cityInfo = info;
                        cityCode = info.getAdCode();
                        // 说明地址更新了
                        loadWeather();
                    }

                }

            }
        }
    };

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Logger.log("删除每一次");
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // Runs when the last widget is removed, so the timer stops ticking.
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
            refreshDisposable = null;
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Logger.log("添加");
        LoanStatLogger.getInstance().logStat("get_widget", "view", "view_get_widget", -1, "", "");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Logger.log("广播" + intent.getAction());
        // weatherCode comes from LockerConfig.tag, which loadWeather sets to today's code. The
        // click stat therefore carries the last fetched code.
        if (CLICK_ACTION.equalsIgnoreCase(intent.getAction())) {
            weatherCode = LockerConfig.tag;
            LoanStatLogger.getInstance().logStat("get_widget", "click", "click_weather", -1, "", weatherCode);

            Intent indexIntent = new Intent(context, SplashActivity.class);
            indexIntent.putExtra("First", false);
            indexIntent.setPackage("com.example.weatherapp");
            // pi.send starts SplashActivity with First=false. A cancelled intent is only printed.
            PendingIntent pi = PendingIntent.getActivity(context, 0, indexIntent, 0);
            try {
                pi.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        LockerConfig.enabled = true;
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Kept on this instance so the timer consumer and the weather callback can reach them
        // later.
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.appWidgetIds = appWidgetIds;
        this.context = context;
        // Must be assigned before loadWeather runs, because its callback writes into
        // getRemoteViews().
        sharedViews = new RemoteViews(context.getPackageName(),
                R.layout.weather_view);

        // Disposing first keeps repeated updates from stacking several 3-second timers.
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
        refreshDisposable = refreshTimer.subscribe(refreshConsumer);

        // An explicit broadcast back to this class, attached to R.id.parent, so a tap anywhere on
        // the widget reaches onReceive.
        Intent intentClick = new Intent();
        intentClick.setClass(context, WeatherAppWidget.class);
        intentClick.setAction(CLICK_ACTION);
        sharedViews.setOnClickPendingIntent(R.id.parent,
                PendingIntent.getBroadcast(context, 0, intentClick, 0));
        // Pushes the layout with its click handler before any weather data arrives.
        appWidgetManager.updateAppWidget(appWidgetIds, sharedViews);

        loadWeather();
    }

    public static RemoteViews getRemoteViews() {
        return sharedViews;
    }

    /**
     * Opens a new CityDatabase on each call and returns the first selected city, or null when the
     * list is empty.
     */
    private CityInfo queryCityInfo() {
        CityDatabase cityDatabase = new CityDatabase(context);
        List<CityInfo> cityInfos = cityDatabase.getSelectedCities();
        if (cityInfos.isEmpty()) {
            return null;
        }
        return cityInfos.get(0);
    }

    /**
     * Asynchronous. A null response, data that fails to convert, or onFailed all return without
     * changes, so the widget keeps what it showed before.
     */
    private void loadWeather() {
        AppApi.getInstance().fetchWeatherHome(cityCode, new AppApi.StatusCallback() {
            @Override
            public void onSuccess(StatusResultResponse response) {
                if (response == null) {
                    return;
                }
                // The generic response data is serialized and parsed again to turn it into the
                // typed weather response.
                CashTaskWeatherHomeResponse data = JsonUtils.fromJson(JsonUtils.toJson(response
                        .getData()), CashTaskWeatherHomeResponse.class);

                if (data == null) {
                    return;
                }
                HomeWeatherInfo weatherInfo = data.getTodayWeather();
                LockerConfig.tag = weatherInfo.getWeatherCode();
                // Every id writes the same shared RemoteViews, so all widgets end up showing the
                // same content.
                for (int appWidgetId : appWidgetIds) {
                    LocalDate now = new LocalDate(System.currentTimeMillis());
                    Lunar lunar = LunarCalendarUtil.getLunar(now.getYear(), now.getMonthOfYear(), now.getDayOfMonth());
                    String[] pp = DateFormatUtil.format(System.currentTimeMillis(), "MM/dd,HH:mm").split(",");
                    getRemoteViews().setTextViewText(R.id.date, pp[0] + " " + lunar.lunarMonthStr + lunar.lunarDayStr + " " + pp[1]);

                    //判断天气是否有变化
                    List<TimeWeatherInfo> timeWeatherInfos = data.getTwentyFourHours();
                    // Compares hours 1 and 2 with hour 0, so the list needs at least three
                    // entries. Any difference shows the tip views; they are hidden first, so a
                    // city whose weather stays the same shows none.
                    getRemoteViews().setViewVisibility(R.id.tv_look, View.GONE);
                    getRemoteViews().setViewVisibility(R.id.tip, View.GONE);
                    getRemoteViews().setViewVisibility(R.id.tip_icon, View.GONE);
                    getRemoteViews().setViewVisibility(R.id.icon_next, View.GONE);
                    // Only hours 1 and 2 are checked. The first one that differs from hour 0 makes
                    // the tips visible and stops the loop.
                    for (int i = 1; i < 3; i++) {
                        if (timeWeatherInfos.get(i).getWeatherCode().equals(timeWeatherInfos.get(0).getWeatherCode())) {
                            continue;
                        } else {
                            getRemoteViews().setViewVisibility(R.id.tv_look, View.VISIBLE);
                            getRemoteViews().setViewVisibility(R.id.tip, View.VISIBLE);
                            getRemoteViews().setViewVisibility(R.id.tip_icon, View.VISIBLE);
                            getRemoteViews().setViewVisibility(R.id.icon_next, View.VISIBLE);
                            break;
                        }
                    }

                    getRemoteViews().setTextViewText(R.id.city, cityInfo == null ? "广州" : cityInfo.getCityName());
                    getRemoteViews().setTextViewText(R.id.currentTemperature, weatherInfo.getCurrentTemperature() + "°");
                    // For a max of 30 and a min of 22, this shows "30°/22° " followed by the
                    // weather text.
                    getRemoteViews().setTextViewText(R.id.temperature, weatherInfo.getMaxTemperature() + "°/" + weatherInfo.getMinTemperature() + "° " + weatherInfo.getWeather());
                    getRemoteViews().setImageViewResource(R.id.weather_icon, WeatherResolver.getIconResByCode(weatherInfo.getWeatherCode()));

                    // The target covers all widget ids. When Glide finishes loading and blurring
                    // the background for today's code, it sets the bitmap on weather_bg and
                    // updates every widget again.
                    AppWidgetTarget appWidgetTarget = new AppWidgetTarget(context, R.id.weather_bg, getRemoteViews(), appWidgetIds);
                    Glide.with(context.getApplicationContext()).asBitmap()
                            .load(WeatherResolver.getDesktopBgByCode(weatherInfo.getWeatherCode()))
                            .apply(RequestOptions.bitmapTransform(new BlurTransformation(context, 8)))
                            .into(appWidgetTarget);
                    // Shows the text and icon at once. The blurred background arrives later
                    // through the Glide target.
                    appWidgetManager.updateAppWidget(appWidgetId, getRemoteViews());

                }
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    /**
     * These static helpers let outside code read or change a given instance's fields. Their
     * results depend on onUpdate having run on that instance.
     */
    public static AppWidgetManager getAppWidgetManager(WeatherAppWidget widget) {
        return widget.appWidgetManager;
    }

    public static int[] getAppWidgetIds(WeatherAppWidget widget) {
        return widget.appWidgetIds;
    }

    public static Context getContext(WeatherAppWidget widget) {
        return widget.context;
    }

    public static CityInfo getCityInfo(WeatherAppWidget widget) {
        return widget.cityInfo;
    }

    public static String getCityCode(WeatherAppWidget widget) {
        return widget.cityCode;
    }

    public static CityInfo fetchCityInfo(WeatherAppWidget widget) {
        return widget.queryCityInfo();
    }

    /**
     * Starts a fetch for the instance's current cityCode, so set the code first to load another
     * city.
     */
    public static void refresh(WeatherAppWidget widget) {
        widget.loadWeather();
    }

    /**
     * Only stores the code and returns it. The weather reloads when refresh is called.
     */
    public static String setCityCode(WeatherAppWidget widget,String code) {
        widget.cityCode = code;
        return code;
    }

    public static CityInfo setCityInfo(WeatherAppWidget widget, CityInfo info) {
        widget.cityInfo = info;
        return info;
    }
}
