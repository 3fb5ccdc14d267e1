package com.gardetor.bearbill.clean;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.quavafen.base.activity.BaseActivity;

import app.common.launch.PageLauncher;
import cash.statistics.CashStatLogger;
import app.common.util.activity.ActivityInitializer;
import app.config.MainTabCache;
import app.clean.CacheCleaner;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeListener;
import common.log.Logger;
import common.ui.list.listener.ItemClickListener;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;

/**
 * Screen shown over the lock screen: a wave ball with a usage percentage, an optional warning line
 * and a grid of tool entries loaded under the "lock_screen" key.
 */
public class LockerScreenWindowActivity extends BaseActivity {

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
    public LockerAdapter adapter;

    /**
     * Indexed by colorIndex from onCreate, so both lists must keep four entries in the same band
     * order.
     */
    public List<Integer> waveColors = Arrays.asList(
            Color.parseColor("#bb19D9FF"),
            Color.parseColor("#bb4DFFA6"),
            Color.parseColor("#bbFFA526"),
            Color.parseColor("#bbFF0D0D")
    );

    /**
     * The first two entries use a lower alpha byte (0x66) than waveColors; the last two match it.
     */
    public List<Integer> waveAlphaColors = Arrays.asList(
            Color.parseColor("#6619D9FF"),
            Color.parseColor("#664DFFA6"),
            Color.parseColor("#bbFFA526"),
            Color.parseColor("#bbFF0D0D")
    );

    public Disposable disposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("锁屏界面进入");
        setWindowFlags(getWindow());
        ActivityInitializer.init(this);
        setContentView(R.layout.activity_locker_screen_window);
        ButterKnife.bind(this);
        SwipeBackHelper.onCreate(this);
        // Must run before loadAppList, because the list callback reads the adapter field.
        setupAdapter();
        initView();
        tvCurrentPercent.setTypeface(Typeface.createFromAsset(getAssets(), "akrobat-regular.ttf"));
        loadAppList();
        waterView.setMaxValue(100f);
        waterView.setOnClickListener(v -> {
            Intent intent = new Intent(LockerScreenWindowActivity.this, MainActivity.class);
            intent.setPackage("com.example.app");
            PendingIntent pendingIntent = PendingIntent.getActivity(LockerScreenWindowActivity.this, 0, intent, 0);
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        });
        // 按占用百分比选择水波颜色
        int percent = CacheCleaner.randomCleanPercent(this);
        // Bands: below 50 gives 0, 50 to 59 gives 1, 60 to 79 gives 2, 80 and up gives 3; for
        // example 65 picks index 2.
        int colorIndex = 0;
        if (percent >= 50 && percent < 60) {
            colorIndex = 1;
        } else if (percent >= 60 && percent < 80) {
            colorIndex = 2;
        } else if (percent >= 80) {
            colorIndex = 3;
        }
        // The warning uses its own threshold of 70, so 60 to 69 shows the third colour without the
        // text. INVISIBLE keeps the line's layout space.
        if (percent < 70) {
            tvCurrentMemory.setVisibility(View.INVISIBLE);
        } else {
            tvCurrentMemory.setVisibility(View.VISIBLE);
            tvCurrentMemory.setText("内存告急，垃圾文件超过 " + CacheCleaner.formatSize(CacheCleaner.randomCleanSize(this)));
        }
        // The max was set to 100 above, so percent is drawn as a share of a full ball.
        waterView.setValue(percent);
        waterView.setWaveColors(waveColors.get(colorIndex), waveAlphaColors.get(colorIndex));
        tvCurrentPercent.setText(percent + "");
        CashStatLogger.getInstance().logSimpleEvent("view", "show_screen", "show_screen", null, 0, -1, null, null, 0, 0, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when nothing was subscribed.
        if (disposable != null) {
            disposable.dispose();
        }
        // Pairs with attach in onCreate and postAttach in onPostCreate.
        SwipeBackHelper.onDestroy(this);
    }

    /**
     * Swipe setup runs after attach in onCreate; the listener callbacks do nothing.
     */
    public void initView() {
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(true)
                .setSwipeEdge(200)
                .setSwipeEdgePercent(0.5f)
                .setSwipeSensitivity(0.5f)
                .setScrimColor(0)
                .setClosePercent(0.8f)
                .setSwipeRelateEnable(false)
                .setSwipeRelateOffset(500)
                .setDisallowInterceptTouchEvent(true)
                .addListener(new SwipeListener() {
                    @Override
                    public void onEdgeTouch() {

                    }

                    @Override
                    public void onScroll(float slide, int position) {

                    }

                    @Override
                    public void onScrollToClose() {

                    }
                });

    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Completes the swipe hookup once the content view exists.
        SwipeBackHelper.onPostCreate(this);
    }

    /**
     * Static accessor that the anonymous callbacks below use to reach the adapter.
     */
    public static LockerAdapter getAdapter(LockerScreenWindowActivity activity) {
        return activity.adapter;
    }

    /**
     * 加载应用列表
     */
    private void loadAppList() {
        MainTabCache.getInstance().requestExportTabs("lock_screen", new MainTabCache.ExportTabsCallback() {
            @Override
            public void onSuccess2(List<ExportationResult.DataBean.ItemsBean> list) {
                // Columns are the item count capped at 5: 3 items give 3 columns, 8 give 5 columns
                // over two rows. An empty list uses 1 column, since GridLayoutManager rejects 0.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(LockerScreenWindowActivity.this, Math.max(1, list.size() <= 5 ? list.size() : 5), GridLayoutManager.VERTICAL, false);
                rvAppList.setLayoutManager(gridLayoutManager);
                rvAppList.setAdapter(getAdapter(LockerScreenWindowActivity.this));
                getAdapter(LockerScreenWindowActivity.this).setItems(list);
            }

            @Override
            public void onFailed2(String message) {

            }
        });
    }

    private void setupAdapter() {
        adapter = new LockerAdapter();
        adapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // Logs the tapped position with the item's title as the last field.
                CashStatLogger.getInstance().logSimpleEvent("click", "show_screen", "click_tools_ad", null, -1, position, null, null, -1, -1, getAdapter(LockerScreenWindowActivity.this).getItem(position).getTitle());
                // Runs 100 ms later, after SplashActivity below has started, so the action opens
                // on top of it and this screen closes last.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PageLauncher.launch(getContext(), new Gson().toJson(getAdapter(LockerScreenWindowActivity.this).getItem(position).getAction()));
                        finish();
                    }
                }, 100);
                // NEW_TASK lets the splash screen start in its own task from this lock screen
                // window.
                Intent intent2 = new Intent(getContext(), SplashActivity.class);
                intent2.putExtra("First", false);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 设置Window
     */
    private void setWindowFlags(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // FLAG_TRANSLUCENT_STATUS exists from API 19, the first level above JELLY_BEAN_MR2.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(params);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // Show over the keyguard and dismiss it when it is not secure.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }
}
