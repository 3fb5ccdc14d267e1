/*
 * Lock-screen activity that shows over the keyguard with the time, the lunar date, the selected
 * city's weather, a rotating list of living indexes, a daily constellation luck label and a banner
 * ad. onCreate sets window flags, binds views, wires swipe-to-close and clicks, requests the ad,
 * picks the wallpaper or a bundled background, and starts a 3-second clock tick. Each tick
 * compares the first selected city's area code with adCode. On a change it stops the index
 * rotation and calls initView, which sends the three data requests. Clicks open the splash screen
 * and register a one-shot unlock receiver, and onDestroy releases both tickers and that receiver.
 */
package com.gardetor.bearbill.clean;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardetor.bearbill.R;
import com.gardetor.bearbill.SplashActivity;
import com.gardetor.bearbill.bean.CityInfo;
import com.gardetor.bearsports.bean.StatusResultResponse;
import com.gardetor.bearsports.bean.calendar.CashCalendarSimpleConstellation;
import com.gardetor.bearsports.bean.weather.CashTaskWeatherHomeResponse;
import com.gardetor.bearsports.bean.weather.HomeWeatherInfo;
import com.gardetor.bearsports.bean.weather.SortYhBean;
import com.gardetor.bearsports.bean.weather.TimeWeatherInfo;
import com.gardetor.bearsports.bean.weather.WeatherYhBeanResponse;
import com.gardetor.bearsports.bean.weather.YhBean;
import com.gardetor.bearsports.bean.weather.YhType;
import com.necer.entity.Lunar;
import com.quavafen.base.activity.BaseActivity;

import ad.banner.feed.AdBannerLoader;
import ad.banner.feed.ApiEndpoints;
import ad.banner.feed.AppApi;
import app.common.launch.PageLauncher;
import cash.statistics.LoanStatLogger;
import app.common.util.activity.ActivityInitializer;
import app.cash.util.JsonUtils;
import app.core.net.UrlProvider;
import com.hjq.permissions.XXPermissions;
import common.time.format.DateFormatUtil;
import app.clean.BlurTransformation;
import app.util.DimensionUtils;
import app.city.CityDatabase;
import weather.mapping.WeatherResolver;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.necer.utils.LunarUtil;

import common.log.Logger;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.LocalDate;

public class WeatherLockerScreenActivity extends BaseActivity {

    /**
     * Used as both the request code and the space id in requestAd, so an "open" reply records
     * "104" in spaceIds.
     */
    public static final int AD_REQUEST_CODE = 104;
    public AdBannerLoader adManager;
    /**
     * Area code of the city whose data initView last requested. Until initView first runs it keeps
     * its initial value, so the first tick that finds a selected city with a different code
     * triggers the load.
     */
    public String adCode = "";

    @BindView(R.id.tv_city)
    public TextView mCity;
    @BindView(R.id.tv_date)
    public TextView mTvDate;
    @BindView(R.id.tv_time)
    public TextView mTvTime;
    @BindView(R.id.weather_icon)
    public ImageView mWeatherIcon;
    @BindView(R.id.tv_weather)
    public TextView mTvWeather;
    @BindView(R.id.tv_temperature)
    public TextView mTvTemperature;
    @BindView(R.id.index_text_1)
    public TextView mIndexText1;
    @BindView(R.id.index_text_2)
    public TextView mIndexText2;
    @BindView(R.id.lucky_index)
    public TextView mLuckIndex;
    @BindView(R.id.lucky_desc)
    public TextView mLuckyDesc;
    @BindView(R.id.index_icon)
    public ImageView mIndexIcon;
    @BindView(R.id.button_1)
    public ImageButton indexButton;
    @BindView(R.id.button_2)
    public ImageButton luckyButton;
    @BindView(R.id.rl_parent)
    public RelativeLayout rlParent;
    @BindView(R.id.tip_parent)
    public RelativeLayout tipParent;
    @BindView(R.id.ad_container)
    public FrameLayout mAdContainer;

    /**
     * Filled by AdLoadCallback on each "open" reply with the space id as text, without duplicates.
     */
    public List<String> spaceIds = new ArrayList<>();

    /**
     * The index rotation started by the fetchWeatherNow reply. Each reload replaces it, so it is
     * disposed before initView runs again and again in onDestroy.
     */
    public Disposable timerDisposable;

    /**
     * The 3-second clock/date refresh; disposed in onDestroy.
     */
    public Disposable clockDisposable;

    /**
     * The last weather code and index code shown, sent with the tip and index click stats. Each
     * stays null until its reply arrives.
     */
    public String weatherCode;
    public String indexCode;

    /**
     * Holds at most one registered unlock receiver and is null when none is registered, so
     * onDestroy and registerUnlockReceiver only unregister a live one.
     */
    private BroadcastReceiver unlockReceiver;

    /**
     * Opens a new CityDatabase on each call and returns the first selected city, or null when none
     * is selected. The clock tick and initView call it several times each.
     */
    private CityInfo queryCityInfo() {
        CityDatabase imp = new CityDatabase(this);
        List<CityInfo> list = imp.getSelectedCities();
        if (list.isEmpty())
            return null;

        return list.get(0);
    }

    /**
     * All three targets open SplashActivity in a new task with First=false and log a click stat.
     * Only the lucky button passes true to registerUnlockReceiver, which after unlock also opens
     * the constellation page and finishes this screen.
     */
    private void bindClickListeners() {
        indexButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SplashActivity.class);
                intent.putExtra("First", false);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                registerUnlockReceiver(false);
                // indexCode is whichever index the rotation is showing at click time.
                LoanStatLogger.getInstance().logStat("screen", "click", "click_index", -1, "", indexCode);
            }
        });

        luckyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SplashActivity.class);
                intent.putExtra("First", false);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                registerUnlockReceiver(true);
                LoanStatLogger.getInstance().logStat("screen", "click", "click_report", -1, "", "");
            }
        });

        tipParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SplashActivity.class);
                intent.putExtra("First", false);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                registerUnlockReceiver(false);
                LoanStatLogger.getInstance().logStat("screen", "click", "click_weather", -1, "", weatherCode);
            }
        });
    }

    /**
     * Width in dp is the screen width converted by px2dp, minus 24. For example, a screen that
     * px2dp maps to 360 dp gives 336.
     */
    private void loadAdBanner() {
        int[] outScreenParams = DimensionUtils.getScreenSize(getContext());
        int imageWidth = DimensionUtils.px2dp(getContext(), outScreenParams[0]) - 24;
        requestAd(AD_REQUEST_CODE, imageWidth, "open", mAdContainer);
    }

    /**
     * Runs after SwipeBackHelper.onCreate in onCreate. The listener callbacks are empty, so a
     * swipe-close needs no extra work here.
     */
    private void initLockScreen() {
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(true)
                .setSwipeEdge(200)
                .setSwipeEdgePercent(0.5f)
                .setSwipeSensitivity(0.5f)
                .setScrimColor(Color.TRANSPARENT)
                .setClosePercent(0.8f)
                .setSwipeRelateEnable(false)
                .setSwipeRelateOffset(500)
                .setDisallowInterceptTouchEvent(true)
                .addListener(new SwipeListener() {
                    @Override
                    public void onEdgeTouch() {

                    }

                    @Override
                    public void onScroll(float fraction, int direction) {

                    }

                    @Override
                    public void onScrollToClose() {

                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("锁屏界面进入");
        configureWindowFlags(getWindow());
        ActivityInitializer.init(this);
        setContentView(R.layout.activity_weather_locker_screen);
        // Views resolve here, so bindClickListeners and loadAdBanner, which use the bound fields,
        // must come after this call.
        ButterKnife.bind(this);

        // The helper's onCreate, onPostCreate and onDestroy are each called from the matching
        // lifecycle method of this activity.
        SwipeBackHelper.onCreate(this);
        initLockScreen();

        bindClickListeners();

        // The ad is requested once here. Later requests come only from ad clicks through
        // AdInteractionListener.
        loadAdBanner();
        LoanStatLogger.getInstance().logStat("screen", "view", "view_screen", -1, "", "");

        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        Context context = getContext();
        // With the storage permissions granted, the blurred system wallpaper is used. Otherwise
        // the bundled icon_bg image becomes the background. Both load asynchronously through Glide
        // into rlParent.
        if (XXPermissions.isHasPermission(context, permissions)) {
            loadWallpaperBackground();
        } else {
            Glide.with(this)
                    .load(R.mipmap.icon_bg)
                    .into(new CustomTarget<Drawable>() {

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            rlParent.setBackground(resource);
                        }
                    });
        }

        // Refreshes clock and lunar date every 3 seconds and reloads data when the city changes
        clockDisposable = Flowable.interval(0, 3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // 24-hour hours and minutes, refreshed on every tick.
                String time = DateFormatUtil.format(System.currentTimeMillis(), "HH:mm");
                mTvTime.setText(time);
                LocalDate localDate = new LocalDate(System.currentTimeMillis());
                Lunar lunar = LunarUtil.getLunar(localDate.getYear(), localDate.getMonthOfYear(), localDate.getDayOfMonth());
                // For example, on a March 15 this reads 03/15 followed by the lunar month and day
                // strings from LunarUtil.
                String dateText = DateFormatUtil.format(System.currentTimeMillis(), "MM/dd") + " " + lunar.lunarMonthStr + lunar.lunarDayStr;
                mTvDate.setText(dateText);

                // A null city skips the check, so nothing loads until a city is selected. When the
                // code differs, for example after a city switch, the old rotation is stopped first
                // so two rotations never write to the same index views.
                if (queryCityInfo() != null && !(queryCityInfo().getAdCode().equals(adCode))) {
                    if (timerDisposable != null)
                        timerDisposable.dispose();

                    initView();
                }
            }
        });

    }


    @Override
    public void onDestroy() {
        // Both tickers are disposed so that no callback touches views after destruction. A reply
        // that arrives later sees clockDisposable disposed and does not start a new rotation.
        super.onDestroy();
        if (clockDisposable != null) {
            clockDisposable.dispose();
        }
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        if (unlockReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. That is why the field is nulled here, and also by the receiver itself
            // after delivery.
            getBaseContext().unregisterReceiver(unlockReceiver);
            unlockReceiver = null;
        }
        SwipeBackHelper.onDestroy(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }

    public void initView() {
        // adCode is set before the requests go out, so later ticks see no change and do not reload
        // while these replies are pending. Relies on queryCityInfo being non-null, which the tick
        // checks first.
        adCode = queryCityInfo().getAdCode();
        mCity.setText(queryCityInfo().getCityName());

        // Today's weather fills the icon, temperature and range views and decides whether the tip
        // row shows.
        AppApi.getInstance().fetchWeatherHome(queryCityInfo().getAdCode(), new AppApi.StatusCallback() {
            @Override
            public void onSuccess(StatusResultResponse response) {
                if (response == null)
                    return;

                String data = JsonUtils.toJson(response.getData());
                CashTaskWeatherHomeResponse weatherHomeResponse = JsonUtils.fromJson(data, CashTaskWeatherHomeResponse.class);
                if (weatherHomeResponse == null)
                    return;

                HomeWeatherInfo homeWeatherInfo = weatherHomeResponse.getTodayWeather();

                mWeatherIcon.setImageResource(WeatherResolver.getIconByCode(homeWeatherInfo.getWeatherCode()));
                mTvTemperature.setText(homeWeatherInfo.getCurrentTemperature() + "°");
                // For example, a max of 28 and a min of 19 give 28°/19° followed by the weather
                // text.
                String temp = homeWeatherInfo.getMaxTemperature() + "°/" + homeWeatherInfo.getMinTemperature() + "°" + " "
                        + homeWeatherInfo.getWeather();
                mTvWeather.setText(temp);

                List<TimeWeatherInfo> twentyFourHours = weatherHomeResponse.getTwentyFourHours();
                // The tip stays hidden unless entry 1 or entry 2 of the hourly list has a
                // different weather code from entry 0. Codes A, A, B show it, and A, A, A keep it
                // hidden. The list needs at least three entries.
                tipParent.setVisibility(View.GONE);
                for (int i = 1; i < 3; i++) {
                    if (!twentyFourHours.get(i).getWeatherCode().equals(twentyFourHours.get(0).getWeatherCode())) {
                        tipParent.setVisibility(View.VISIBLE);
                        break;
                    }
                }

                // Saved for the tip click stat.
                weatherCode = homeWeatherInfo.getWeatherCode();
            }

            @Override
            public void onFailed(String error) {

            }
        });

        // The living-index list drives a 3-second rotation through the index icon and its two text
        // views.
        AppApi.getInstance().fetchWeatherNow(queryCityInfo().getAdCode(), new AppApi.StatusCallback() {
            @Override
            public void onSuccess(StatusResultResponse response) {
                if (response == null) {
                    return;
                }

                String data = JsonUtils.toJson(response.getData());
                WeatherYhBeanResponse weatherYhBeanResponse = JsonUtils.fromJson(data, WeatherYhBeanResponse.class);

                if (weatherYhBeanResponse == null) {
                    return;
                }

                final List<SortYhBean> yhBeanList = weatherYhBeanResponse.getYhBeanList();
                // An empty list leaves the index views unchanged, and the earlier rotation stays
                // stopped.
                if (yhBeanList == null || yhBeanList.isEmpty()) {
                    return;
                }
                // A disposed clock means onDestroy has already run, so no rotation is started that
                // nothing would later dispose.
                if (clockDisposable != null && clockDisposable.isDisposed()) {
                    return;
                }

                timerDisposable = Flowable.interval(0, 3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    // Position for this subscription only. The first tick fires at once, and with
                    // 3 entries successive ticks show 0, 1, 2, 0.
                    private int index = 0;

                    @Override
                    public void accept(Long aLong) throws Exception {
                        SortYhBean sortYhBean = yhBeanList.get(index);
                        // The key is uppercased to match the enum constant name. An unknown key
                        // makes valueOf throw, and the error handler below ends the rotation.
                        YhType yhType = YhType.fromKey(sortYhBean.getKey());
                        YhBean yhBean = sortYhBean.getYhBean();
                        mIndexIcon.setImageResource(yhType.getIcon());
                        mIndexText1.setText(yhBean.getTitle());
                        mIndexText2.setText(yhBean.getDesc());

                        // Updated on each tick so an index click logs the entry currently on
                        // screen.
                        indexCode = yhType.getCode();

                        index++;
                        if (index > yhBeanList.size() - 1)
                            index = 0;

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("REQUEST_FAIL", "index rotation: " + throwable);
                    }
                });

            }

            @Override
            public void onFailed(String s) {
                Log.e("REQUEST_FAIL", "onFailed: " + s);
            }
        });


        // The day's constellation score maps to one of five luck labels, shown together with the
        // score description.
        AppApi.getInstance().fetchConstellation("DAY_CONSTELLATION", new AppApi.StatusCallback() {
            @Override
            public void onSuccess(StatusResultResponse response) {
                if (response == null) {
                    return;
                }
                String result = JsonUtils.toJson(response.getData());
                CashCalendarSimpleConstellation constellationResultResponse = JsonUtils.fromJson(result,
                        CashCalendarSimpleConstellation.class);
                if (constellationResultResponse == null) {
                    return;
                }
                int totalScore = constellationResultResponse.getTotalScore();
                // The thresholds are 95 and up, 81 to 94, 70 to 80, and 31 to 69, while 30 or
                // below keeps this default. For example, 85 fails the first test and passes >= 81,
                // giving "中吉".
                String luckText = "大凶";
                if (totalScore >= 95) {
                    luckText = "大吉";
                } else if (totalScore >= 81) {
                    luckText = "中吉";
                } else if (totalScore >= 70) {
                    luckText = ("小吉");
                } else if (totalScore >= 31) {
                    luckText = ("凶");
                }
                mLuckIndex.setText(luckText);
                mLuckyDesc.setText(constellationResultResponse.getScoreDesc());
            }

            @Override
            public void onFailed(String s) {
                Logger.debug("request_fail", "请求异常" + s);
            }
        });


    }

    /**
     * Reads the system wallpaper drawable and, if there is one, blurs it with BlurTransformation
     * and sets it as rlParent's background. With no wallpaper the background is left unset, and
     * exceptions from starting the load are caught and ignored.
     */
    public void loadWallpaperBackground() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        Drawable wallpaperDrawable = wallpaperManager.getDrawable();
        if (wallpaperDrawable == null)
            return;
        try {
            Glide.with(this).asDrawable().load(wallpaperDrawable)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(this, 10)))
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            rlParent.setBackground(resource);
                        }
                    });

        } catch (Exception e) {
        }
    }

    /**
     * Registers a receiver for ACTION_USER_PRESENT, which is broadcast when the user unlocks. It
     * reopens the splash and unregisters itself after the first delivery. Each click replaces any
     * receiver still registered.
     */
    private void registerUnlockReceiver(final boolean isTemp) {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(Intent.ACTION_USER_PRESENT);
        if (unlockReceiver != null)
            getBaseContext().unregisterReceiver(unlockReceiver);
        // Delivered on the main thread when ACTION_USER_PRESENT arrives.
        unlockReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Intent intent2 = new Intent(getContext(), SplashActivity.class);
                intent2.putExtra("First", false);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
                // Unregisters itself and clears the field so onDestroy does not unregister it a
                // second time.
                getBaseContext().unregisterReceiver(this);
                unlockReceiver = null;

                // Only the lucky-button path sets isTemp. After 2000 ms the constellation page
                // opens and this activity finishes, while the other paths leave it open.
                if (isTemp)
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PageLauncher.launch(getContext(), ApiEndpoints.WebUrls.CONSTELLATION_FORTUNE_LAUNCH_JSON);
                            finish();
                        }
                    }, 2000);
            }
        };
        // Registered on the base context, which is the context every unregisterReceiver call here
        // uses.
        getBaseContext().registerReceiver(unlockReceiver, mFilter);
    }

    /**
     * On API 19 and up (SDK_INT > 18) the status bar is made translucent. Setting system UI
     * visibility to 0 clears any hide flags. SHOW_WHEN_LOCKED with DISMISS_KEYGUARD lets this
     * window show over the lock screen and dismisses a non-secure keyguard.
     */
    private void configureWindowFlags(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        if (Build.VERSION.SDK_INT > 18) {
            lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(lp);

        View decor = window.getDecorView();
        decor.setSystemUiVisibility(0);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

    }

    /**
     * @param requestCode   请求码
     * @param mImageSizeX   宽度
     * @param adType        广告类型：open 直接展示，cache 缓存广告
     * @param container     广告容器
     */
    public void requestAd(int requestCode, int mImageSizeX, final String adType, final ViewGroup container) {
        // A new post body is built for each request.
        final String postBodyStr = UrlProvider.buildPostBody();

        // requestCode is sent as the space id string for the request and also becomes the
        // callback's spaceId. AdLoadCallback then shows or caches the ad in the container
        // according to adType.
        AppApi.getInstance().requestAdSpace(postBodyStr, String.valueOf(requestCode), new AdLoadCallback(
                WeatherLockerScreenActivity.this,
                mImageSizeX,
                adType,
               requestCode,
                container));


    }

}
