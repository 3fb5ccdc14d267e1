/*
 * Full-screen activity shown over the keyguard with a ticking clock, a wave gauge showing a
 * cleanup percentage, and a grid of tool entries fetched for the "lock_screen" tab. onCreate sets
 * the window flags, then sets the content view and binds views. It builds the adapter before the
 * list request so the success callback can attach it, then starts the self-renewing one-minute
 * clock chain. The background is a bundled image when storage permission is missing, or the
 * blurred system wallpaper when it is held. The clock subscription and the swipe-back page are
 * torn down in onDestroy.
 */
package com.gardetor.bearbill.clean;

import android.Manifest;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.gardetor.bearbill.MainActivity;
import com.gardetor.bearbill.R;
import com.gardetor.bearbill.SplashActivity;
import com.gardetor.bearbill.bean.ExportationResult;
import com.gardetor.bearbill.clean.adapter.LockerAdapter;
import com.gardetor.bearbill.clean.view.wave.WaveProgress;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.base.activity.BaseActivity;

import app.config.MainTabCache;
import app.clean.BlurTransformation;
import app.clean.CacheCleaner;
import common.log.Logger;
import app.common.launch.PageLauncher;
import app.common.util.activity.ActivityInitializer;
import cash.statistics.CashStatLogger;
import app.module.util.kit.time.format.Formatter;
import com.hjq.permissions.XXPermissions;
import common.ui.list.listener.ItemClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeListener;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LockerScreenActivity extends BaseActivity {

    @BindView(R.id.tv_time)
    public TextView tvTime;

    @BindView(R.id.waterView)
    public WaveProgress waterView;

    @BindView(R.id.tv_current_percent)
    public TextView tvCurrentPercent;

    @BindView(R.id.rl_ball)
    public RelativeLayout rlBall;

    @BindView(R.id.tv_current_memory)
    public TextView tvCurrentMemory;

    @BindView(R.id.rv_app_list)
    public RecyclerView rvAppList;

    @BindView(R.id.rl_parent)
    public RelativeLayout rlParent;

    /**
     * The current one-minute ticking chain; startClock replaces it and onDestroy disposes it.
     */
    public Disposable clockSubscription;

    /**
     * Created in setupAdapter before loadAppList runs, because the list callback attaches this
     * instance to the RecyclerView.
     */
    public LockerAdapter appAdapter;

    /**
     * Gauge fill colors indexed by the band 0 to 3 chosen in onCreate, so this list needs four
     * entries.
     */
    public List<Integer> waveColorsBright = Arrays.asList(Color.parseColor("#bb19D9FF")
            , Color.parseColor("#bb4DFFA6")
            , Color.parseColor("#bbFFA526")
            , Color.parseColor("#bbFF0D0D"));

    /**
     * Second gauge color for the same band. The first two entries differ from the bright list only
     * in alpha (66 instead of bb); the last two are identical.
     */
    public List<Integer> waveColorsDim = Arrays.asList(Color.parseColor("#6619D9FF")
            , Color.parseColor("#664DFFA6")
            , Color.parseColor("#bbFFA526")
            , Color.parseColor("#bbFF0D0D"));

    /**
     * Requests the entries for the "lock_screen" tab and, on success, lays them out in a vertical
     * grid with one column per entry, up to five. On failure nothing is set, so the list stays
     * empty.
     */
    private void loadAppList() {
        MainTabCache.getInstance().requestExportTabs("lock_screen", new MainTabCache.ExportTabsCallback() {
            @Override
            public void onSuccess2(List<ExportationResult.DataBean.ItemsBean> data) {
                // Example: 3 entries give 3 columns and 8 give 5. An empty list still gets 1,
                // because GridLayoutManager rejects a span count below 1.
                int spanCount;
                if (data.size() <= 5) {
                    spanCount = Math.max(1, data.size());
                } else {
                    spanCount = 5;
                }
                GridLayoutManager layoutManager = new GridLayoutManager(LockerScreenActivity.this, spanCount, GridLayoutManager.VERTICAL, false);
                rvAppList.setLayoutManager(layoutManager);
                // The adapter is attached only here, so the list shows nothing until the first
                // successful response.
                rvAppList.setAdapter(appAdapter);
                appAdapter.setItems(data);
            }

            @Override
            public void onFailed2(String exeption) {

            }

        });

    }

    /**
     * On an item tap, logs the click with the entry title and starts the splash screen in a new
     * task right away. After 100 ms it opens the entry's action, serialized to JSON, and closes
     * this screen.
     */
    private void setupAdapter() {
        appAdapter = new LockerAdapter();
        appAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                CashStatLogger.getInstance().logSimpleEvent("click", "show_screen", "click_tools_ad", null, -1, position, null, null, -1, -1, appAdapter.getItem(position).getTitle());
                // Posted to run 100 ms later, so it executes after the SplashActivity start below
                // even though it is written first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PageLauncher.launch(getContext(), new Gson().toJson(appAdapter.getItem(position).getAction()));
                        finish();
                    }
                }, 100);

                Intent intent = new Intent(getContext(), SplashActivity.class);
                intent.putExtra("First", false);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    /**
     * Enables swipe-back with a transparent scrim; the page closes once it is swiped past 80%
     * (setClosePercent 0.8). It is called after SwipeBackHelper.onCreate has registered this page.
     * The listener callbacks are empty, so swiping has no other effect.
     */
    public void initView() {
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
                    public void onScroll(float alpha, int status) {
                    }

                    @Override
                    public void onScrollToClose() {
                    }
                });

    }

    /**
     * Refreshes the time text once per second for a minute, then calls itself to start the next
     * minute-long chain.
     */
    public void startClock() {

        // Also reached from doOnComplete, where the finished chain is disposed before its
        // replacement is stored, so only one chain is ever held.
        if (clockSubscription != null) {
            clockSubscription.dispose();
            clockSubscription = null;
        }

        // intervalRange(0, 60, 0, 1 s) emits 0 through 59, the first value immediately and then
        // one per second, and then completes. observeOn moves the ticks to the main thread, where
        // the TextView may be updated.
        clockSubscription = Flowable.intervalRange(0L, 60L, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(@NonNull Long aLong) throws Exception {
                        return aLong;
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Logger.error("出错了....................." + throwable.toString());
                    }
                })
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long second) {
                        // A Long compared to an int literal is unboxed, so this is a numeric
                        // comparison. Every tick refreshes the time.
                        if (second != 60) {
                            tvTime.setText(Formatter.format(0, System.currentTimeMillis()));
                        }
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                        // After the 60 ticks a new minute-long chain starts.
                        startClock();
                    }
                })
                .subscribe();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("锁屏界面进入");
        setWindowFlags(getWindow());
        ActivityInitializer.init(this);
        setContentView(R.layout.activity_locker_screen);
        // Binding must follow setContentView, because the binding looks views up in the decor
        // view; every later use of the bound fields depends on it.
        ButterKnife.bind(this);
        SwipeBackHelper.onCreate(this);
        // Runs before loadAppList so appAdapter exists when the success callback attaches it.
        setupAdapter();
        initView();
        tvCurrentPercent.setTypeface(Typeface.createFromAsset(this.getAssets(), "akrobat-regular.ttf"));
        // Shows the time immediately; startClock then refreshes it on its first tick at delay 0.
        tvTime.setText(Formatter.format(0, System.currentTimeMillis()));
        loadAppList();
        startClock();
        // Without both storage permissions the bundled image becomes the background. With them,
        // loadWallpaperBackground reads and blurs the system wallpaper.
        if (!XXPermissions.isHasPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Glide.with(this).load(Integer.valueOf(R.mipmap.icon_bg)).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    rlParent.setBackground(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        } else {
            loadWallpaperBackground();
        }
        // Scales the gauge to 100 so the percentage set below fills it proportionally.
        waterView.setMaxValue(100);
        // Tapping the gauge sends a PendingIntent for MainActivity limited to the package set on
        // the intent; a cancelled intent only prints its stack trace. The Sensors Data call
        // records the click.
        waterView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(LockerScreenActivity.this, MainActivity.class);
                myIntent.setPackage("com.example.lockerapp");
                PendingIntent pendingIntent = PendingIntent.getActivity(LockerScreenActivity.this, 0, myIntent, 0);
                try {
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The percentage picks a color band: below 50 gives 0, 50 to 59 gives 1, 60 to 79 gives 2,
        // and 80 or more gives 3. For example, 65 gives band 2.
        int randomPercent = CacheCleaner.randomCleanPercent(this);
        int range;
        if (randomPercent < 50) {
            range = 0;
        } else if (randomPercent < 60) {
            range = 1;
        } else if (randomPercent < 80) {
            range = 2;
        } else {
            range = 3;
        }
        // The memory warning shows only at 70 or more. At 65 the gauge uses band 2 with no
        // warning, while at 75 it uses band 2 and shows the warning.
        if (randomPercent < 70) {
            tvCurrentMemory.setVisibility(View.INVISIBLE);
        } else {
            tvCurrentMemory.setVisibility(View.VISIBLE);
            // The warning text uses a separate size value from CacheCleaner, formatted for
            // display.
            tvCurrentMemory.setText("内存告急，垃圾文件超过 " + CacheCleaner.formatSize(CacheCleaner.randomCleanSize(this)));
        }
        waterView.setValue(randomPercent);
        // The band index selects matching entries from both color lists, so each list must hold at
        // least four items.
        waterView.setColors(waveColorsBright.get(range), waveColorsDim.get(range));
        tvCurrentPercent.setText(randomPercent + "");

        // Logs one view event each time this screen is created.
        CashStatLogger.getInstance().logSimpleEvent("view", "show_screen", "show_screen", null,0,-1,null,null,0,0,null);

    }

    /**
     * Disposing stops the clock chain; otherwise its doOnComplete would keep starting new chains
     * that update this destroyed screen's view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (clockSubscription != null) {
            clockSubscription.dispose();
        }
        SwipeBackHelper.onDestroy(this);
    }

    /**
     * Forwards onPostCreate to SwipeBackHelper, finishing the swipe setup begun in onCreate.
     */
    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads the current wallpaper and, if there is one, has Glide apply BlurTransformation with
     * argument 10 and set the result as the root background. A null wallpaper leaves the
     * background unchanged, and exceptions thrown while starting the load are swallowed. onCreate
     * calls this only when storage permission is held.
     */
    public void loadWallpaperBackground() {
        // 获取壁纸管理器
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        // 获取当前壁纸
        Drawable wallpaperDrawable = wallpaperManager.getDrawable();
        // 模糊处理后设为背景
        if (wallpaperDrawable != null) {
            try {
                Glide.with(this).asDrawable()
                        .load(wallpaperDrawable)
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(this, 10)))
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                rlParent.setBackground(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            } catch (Exception ignored) {

            }
        }
    }

    // 透明状态栏，并允许在锁屏之上显示、解除键盘锁
    private void setWindowFlags(Window window) {
        WindowManager.LayoutParams winParams = window.getAttributes();
        // FLAG_TRANSLUCENT_STATUS exists from API 19, hence the greater-than-18 check.
        if (Build.VERSION.SDK_INT > 18) {
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(winParams);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // FLAG_DISMISS_KEYGUARD removes only a non-secure keyguard; a secure one still asks for
        // credentials.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }
}
