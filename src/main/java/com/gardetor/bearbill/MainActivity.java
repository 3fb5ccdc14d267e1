/*
 * Runs the app's main screen: a ViewPager of tabs built from a server-supplied ServiceItemInfo
 * list, a bottom tab bar with badges, and a start-side drawer with the user's info and a list of
 * service entries. onCreate wires the views, receivers and EventBus subscription, then either
 * opens the splash screen on a first open or calls loadStartupData directly. On a first open,
 * loadStartupData and checkNewGuide run later, when the sticky PlaceholderModel activation event
 * arrives. The shared tabItems list, once loadMainTabs has filled it, drives the tab views, the
 * pager adapter, badge updates and intent jumps, all by the same index. Popups such as guides,
 * update prompts, offline-step and red-bag dialogs are queued in RewardQueueManager with a
 * priority, and then showNext is asked to display the head of the queue.
 */
package com.gardetor.bearbill;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.igexin.sdk.PushManager;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.gardetor.bearbill.bean.ExportationResult;
import com.gardetor.bearbill.bean.RefreshTabEvent;
import com.gardetor.bearbill.bean.TabEvent;
import com.gardetor.bearbill.clean.recevier.DekstopService;
import com.gardetor.bearbill.fragment.BaseFragment;
import com.gardetor.bearbill.fragment.CalendarFragment;
import com.gardetor.bearbill.fragment.CalendarNewFragment;
import com.gardetor.bearbill.fragment.X5WebFragment;
import com.gardetor.bearbill.fragment.KSFragment;
import com.gardetor.bearbill.fragment.LaunchFragmentChuanShanjia;
import com.gardetor.bearbill.fragment.StarSecondActFragment;
import com.gardetor.bearbill.fragment.StepSportsFragment;
import com.gardetor.bearbill.fragment.WeatherFragment;
import com.gardetor.bearbill.fragment.WebFragment;
import com.gardetor.bearbill.my.MineInfoActivity;
import com.gardetor.bearsports.bean.QueueDataBean;
import com.gardetor.bearsports.bean.StatusResultResponse;
import com.gardetor.bearsports.bean.version.ABTestInitResponse;
import com.sensorsdata.abtest.SensorsABTest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.account.ForceLoginActivity;
import com.quavafen.account.bean.UserInfo;
import com.quavafen.ad.chuanshanjia.bean.AdInfoBean;
import com.quavafen.ad.chuanshanjia.dialog.BaseAdDialogFragment;
import com.quavafen.ad.chuanshanjia.dialog.CommentAdDialogFragment;
import com.quavafen.base.activity.BaseActivity;
import com.quavafen.broadcast.GeneralReceiver;
import com.quavafen.carlife.badge.BadgeManager;
import com.quavafen.carlife.bean.ServiceItemInfo;
import com.quavafen.push.PushIntentService;
import com.quavafen.push.PushService;
import com.quavafen.push.data.MessageInfo;
import com.quavafen.quavafen.MainService;
import com.quavafen.view.component.CarNoDataView;
import com.umeng.analytics.MobclickAgent;
import com.galtenix.ui.fragment.bearbillplus.BillFragmentPlus;
import com.galtenix.ui.fragment.bearbillplus.ChartFragmentPlus;
import com.galtenix.util.DateTimeUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import app.main.common.bus.EventChannels;
import ad.sdk.base.queue.RewardQueueManager;
import module.bear.common.queue.StepDataRepository;
import app.config.MainTabCache;
import app.ads.LockerConfig;
import app.model.MessageHolder;
import app.model.PlaceholderModel;
import app.model.StateFlag;
import app.clean.CacheCleaner;
import app.desktop.warm.DesktopWarmManager;
import app.desktop.warm.NotificationSender;
import module.bear.main.login.LoginGuard;
import app.ad.AdCacheManager;
import app.ad.SoundManager;
import common.service.config.items.ServiceItemRepository;
import app.util.AppPrefs;
import common.os.apps.AppUtils;
import app.util.DimensionUtils;
import module.bear.main.util.LauncherHelper;
import app.util.PageStateHelper;
import module.bear.main.util.sound.SoundEvent;
import app.cash.account.manager.AccountManager;
import com.quavafen.ad.chuanshanjia.activity.UserPrivateActivity;
import module.core.adsync.AdSyncManager;
import common.core.debug.AdDebugConfig;
import module.core.download.DownloadPaths;
import module.core.download.preload.Preloader;
import module.core.file.FileUtils;
import app.common.launch.PageLauncher;
import ad.banner.feed.AppApi;
import ad.banner.feed.RewardDialogUtil;
import module.core.net.api.money.format.MoneyFormatter;
import module.core.net.api.update.UpdateChecker;
import module.core.push.PushStatistics;
import module.core.push.click.PushClickHelper;
import module.core.push.dialog.CustomDialog;
import common.core.router.ServiceItemNavigator;
import module.core.service.badge.BadgeInfo;
import cash.statistics.CashStatLogger;
import cash.statistics.UmengStats;
import app.cash.util.JsonUtils;
import module.core.util.MaskFormatter;
import app.core.net.UrlProvider;
import module.core.web.WebActionCallback;
import module.floating.window.FloatServiceLauncher;
import common.log.Logger;
import app.database.entity.StepRecord;
import module.shared.event.ActivityEvent;
import module.shared.event.BadgeEvent;
import module.shared.event.ReloadTabEvent;
import lib.timer.event.TimerEvent;
import common.time.format.DateFormatUtil;

import io.reactivex.annotations.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides being the main screen, the activity listens to its own pager for page changes, to the
 * content view's layout passes to detect the soft keyboard, forwards web-view actions to the
 * current tab fragment, and handles clicks on the drawer header views.
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        ViewTreeObserver.OnGlobalLayoutListener, WebActionCallback, View.OnClickListener {
    /**
     * Read with a default of true, so an intent that lacks this extra counts as a first open;
     * onActivated sets it to false once activation has been handled.
     */
    public static String FIRST_OPEN = "FIRST_OPEN";
    public static final String OPEN_SLIDE_MENU = "open_slide_menu";
    public static final String CLOSE_SLIDE_MENU = "close_slide_menu";
    /**
     * Action of the local broadcast that slideMenuReceiver listens for; the receiver reads the
     * CLOSE_SLIDE_MENU boolean extra to decide whether to open or close the drawer.
     */
    public static final String HANDLE_SLIDE_MENU = "handle_slide_menu";
    /**
     * Extra holding a launch JSON; getJumpTabIndex only acts on it when its "launch" is
     * "launch_main_tab", and then matches its launchParams.code against the tabs.
     */
    public static final String EXTRA_JUMP_STRING = "extra_jump_string";
    /**
     * Extra holding a launch string for PageLauncher; handleNotifyAction consumes it and
     * overwrites it with an empty string so it fires once.
     */
    public static String EXTRA_NOTIFY_ACTION = "EXTRA_NOTIFY_ACTION";
    /**
     * Main-looper handler registered with AccountManager for login and user-info messages in
     * initHandler.
     */
    public Handler mainHandler;
    public boolean pendingNewGuide;
    /**
     * Its currentFragment, updated in setPrimaryItem, is what back presses and web-view callbacks
     * are routed to.
     */
    public SectionsPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public LinearLayout tabsContainer;
    /**
     * Whole bottom bar; onGlobalLayout hides it while the keyboard is up and animateTabBar fades
     * it.
     */
    public View tabsLayout;
    /**
     * Overlay above the tabs whose visibility and tint come from TabEvent and onPageSelected.
     */
    public View tabView;
    public CustomDialog pushDialog;
    /**
     * Null until the first successful loadMainTabs; index i is both the i-th tab view in
     * tabsContainer and pager position i.
     */
    public ArrayList<ServiceItemInfo> tabItems;
    public DrawerLayout drawerLayout;
    public LaunchFragmentChuanShanjia launchFragment;
    public RecyclerView recyclerView;
    /**
     * Drawer list contents from loadServiceItems; the adapter reads this field on every bind, so
     * replacing it and notifying is enough.
     */
    public ArrayList<ServiceItemInfo> serviceItems;
    /**
     * Main tab icon options: the launcher icon stands in while loading, for an empty URI and on
     * failure; images are cached in memory and on disk.
     */
    public DisplayImageOptions iconOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnLoading(R.mipmap.ic_launcher)
            .showImageForEmptyUri(R.mipmap.ic_launcher)
            .showImageOnFail(R.mipmap.ic_launcher)
            .build();
    /**
     * Built in onCreate with the same settings as iconOptions and used for each tab's second icon
     * view (icon_af).
     */
    public DisplayImageOptions afIconOptions;
    /**
     * Drawer avatar options: memory cache only, drawn as a circle, with the login avatar as
     * placeholder in all three fallback cases.
     */
    public DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .showImageOnLoading(R.drawable.avatar_login)
            .showImageOnFail(R.drawable.avatar_login)
            .showImageForEmptyUri(R.drawable.avatar_login)
            .displayer(new CircleBitmapDisplayer())
            .build();
    /**
     * Used by ItemViewHolder for drawer list icons.
     */
    public DisplayImageOptions tabIconOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnLoading(R.mipmap.ic_launcher)
            .showImageOnFail(R.mipmap.ic_launcher)
            .showImageForEmptyUri(R.mipmap.ic_launcher)
            .build();
    public ImageView avatarView;
    public TextView nameView, loginView;
    public CarNoDataView noDataView;
    public CheckBox testCheckBox;
    /**
     * Set from the loadCommentConfig response; while false, checkRedBagQueue returns at once.
     */
    public boolean canDoneTask;
    /**
     * Seconds, from the same response; the minimum gap between red-bag queue checks.
     */
    public long countTime;
    public long lastRedBagCheckTime;
    /**
     * Time of the last back press, compared against a 1000 ms window in onBackPressed.
     */
    public long lastBackPressTime;
    /**
     * Set by the first successful tab load; later successes in loadMainTabs return early, and
     * loadStartupData uses it to know whether tabs already exist.
     */
    public boolean tabsLoaded;
    /**
     * Guide version from the newbie-bonus response; picks the native guide dialog and is reported
     * in the stat event after the guide completes.
     */
    public int dialogVersion;
    /**
     * currentPage and previousPage are shifted on every onPageSelected so restorePreviousPage can
     * go back one tab.
     */
    public int currentPage;
    public GeneralReceiver generalReceiver;
    public int previousPage;
    /**
     * tabBarVisible and pendingTabPosition come from the last TabEvent; -1 means no tab has asked
     * for the overlay.
     */
    public boolean tabBarVisible;
    public int pendingTabPosition = -1;
    public long lastOpenTime = 0L;
    /**
     * Both local receivers are created and registered in onCreate and unregistered in onDestroy.
     */
    public BroadcastReceiver badgeReceiver;
    public BroadcastReceiver slideMenuReceiver;

    /**
     * Row of the drawer's service list: icon plus summary text, opening the item through
     * ServiceItemNavigator.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView icon;
        public TextView title;
        public ServiceItemInfo item;

        public ItemViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.title);
        }

        /**
         * A null item leaves the recycled row's icon and text as they were but still installs the
         * click listener, whose handler then only does tracking.
         */
        public void bind(ServiceItemInfo item) {
            this.item = item;
            itemView.setOnClickListener(this);
            if (item != null) {
                ImageLoader.getInstance().displayImage(item.getIcon(), icon, tabIconOptions);
                title.setText(item.getSummary());
            }
        }

        /**
         * Items flagged mustLogin are opened only with a logged-in account: if none, a listener
         * that navigates once the account attaches is registered and login is started; otherwise,
         * and for items without the flag, navigation is immediate.
         */
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (item != null) {
                //需要登录-true
                if (item.getMustLogin()) {
                    AccountManager accountManager = AccountManager.getInstance();
                    // Login source 1 is set before the login check, so it is recorded whether or
                    // not a login actually starts.
                    accountManager.setLoginSource(1);
                    if (!accountManager.isLogin()) {
                        //未登录
                        accountManager.addAccountAttachListener(new AccountManager.AccountAttachListener() {
                            @Override
                            public void onAccountAttach() {
                                ServiceItemNavigator.navigate(item, itemView.getContext());
                            }
                        });
                        accountManager.login();
                    } else {
                        //已登录
                        ServiceItemNavigator.navigate(item, itemView.getContext());
                    }
                } else {
                    ServiceItemNavigator.navigate(item, itemView.getContext());
                }

                // The row's adapter position goes with the event so clicks can be told apart per
                // list slot.
                UmengStats.logEventWithIntPosition(MainActivity.this, "mine_list_click", getAdapterPosition());
            }
            // Runs for every click, including rows bound to a null item.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * The drawer is locked closed in onCreate; this unlocks it at the end of loadStartupData, so
     * it can only be swiped open after startup data is requested. Returns early if the start
     * drawer is already unlocked.
     */
    public void enableDrawer() {
        if (drawerLayout != null) {
            if (drawerLayout.getDrawerLockMode(Gravity.START) == DrawerLayout.LOCK_MODE_UNLOCKED) {
                return;
            }
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * Registers a context receiver for the resident-notification button actions, notification
     * start and connectivity changes; onDestroy unregisters it and clears the field.
     */
    public void registerGeneralReceiver() {
        generalReceiver = new GeneralReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("BASE_STARTAPP_FROM_NOTY");
        filter.addAction("ACTION_RESIDENT_BUTTON0");
        filter.addAction("ACTION_RESIDENT_BUTTON1");
        filter.addAction("ACTION_RESIDENT_BUTTON2");
        filter.addAction("ACTION_RESIDENT_BUTTON3");
        filter.addAction("ACTION_RESIDENT_BUTTON4");
        filter.addAction("CONNECTIVITY_ACTION");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("ACTION_RESIDENT_NOTIFICATION");
        registerReceiver(generalReceiver, filter);
    }

    /**
     * The handler runs on the main looper, so refreshUserInfo touches views on the UI thread
     * whatever thread AccountManager sends from.
     */
    private void initHandler() {
        mainHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // MSG_LOGIN breaks out without any action.
                    case AccountManager.MSG_LOGIN:
                        break;
                    // MSG_USER_INFO refreshes the drawer's user info. MSG_LOGIN is accepted but does nothing.
                    case AccountManager.MSG_USER_INFO:
                        refreshUserInfo();
                }
            }
        };
        AccountManager accountManager = AccountManager.getInstance();
        accountManager.addHandler(AccountManager.KEY_LOGIN, mainHandler);
        accountManager.addHandler(AccountManager.KEY_USER_INFO, mainHandler);
    }

    /**
     * Only in debug builds is the test checkbox shown and bound; otherwise it stays as laid out.
     */
    private void initTestCheckBox() {
        if (AdDebugConfig.isDebug()) {
            testCheckBox = (CheckBox) findViewById(R.id.cb_test);
            testCheckBox.setVisibility(View.VISIBLE);
            AdDebugConfig.bindTestCheckBox(testCheckBox, this);
        }
    }

    /**
     * Needs the adapter set by initRecyclerView; onCreate orders initRecyclerView before
     * loadServiceItems so the callback never sees a null adapter.
     */
    private void refreshRecyclerView() {
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Logged in: the avatar URL is loaded as a circle and the masked nickname shown in place of
     * the login prompt. Logged out: default avatar and the login prompt. In both cases the drawer
     * list is then redrawn.
     */
    private void refreshUserInfo() {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        if (userInfo != null) {
            ImageLoader.getInstance().displayImage(userInfo.getAvatarUrl(), avatarView, avatarOptions);

            nameView.setText(MaskFormatter.mask(userInfo.getNickname()));
            nameView.setVisibility(View.VISIBLE);
            loginView.setVisibility(View.GONE);
        } else {
            avatarView.setImageResource(R.drawable.avatar_default);

            nameView.setVisibility(View.GONE);
            loginView.setVisibility(View.VISIBLE);
            loginView.setText("点我登录");
        }
        refreshRecyclerView();
    }

    /**
     * The adapter reports zero rows while serviceItems is null, so the list is empty until
     * loadServiceItems succeeds. refreshUserInfo runs here, so the header views must already be
     * found.
     */
    private void initRecyclerView() {
        recyclerView.setAdapter(new RecyclerView.Adapter<ItemViewHolder>() {
            @Override
            public void onBindViewHolder(ItemViewHolder holder, int position) {
                holder.bind(serviceItems.get(position));
            }

            @Override
            public int getItemCount() {
                return serviceItems != null ? serviceItems.size() : 0;
            }

            @Override
            public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ItemViewHolder(
                        getLayoutInflater().inflate(R.layout.item_my_list, parent, false));
            }
        });
        refreshUserInfo();
    }

    public int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

    /**
     * The floating-window check runs for any result code, because returning from the permission
     * page does not give RESULT_OK. Every other branch requires RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LauncherHelper.REQUEST_FLOAT) {   // back from the draw-over-other-apps page
            showDesktopBall();
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == NewGuideDialogActivity.REQUEST_CODE) {   //新手引导完成的回调
            // Once the guide screen closes, the next queued popup is shown, tabs are loaded and
            // the force-login check runs.
            RewardQueueManager.getInstance(this).showNext();   // the guide's screen closed: the next popup
            loadMainTabs();
            checkForceLogin();

            EventBus.getDefault().post(new RefreshTabEvent(3));
            //完成新手引导
            if (!AppPrefs.isFinishNewGuid()) {
                EventBus.getDefault().post(new RefreshTabEvent(2));
            }

            AppPrefs.setFinishNewGuid(true);

            // Without result data, no toast is shown, but the flag and events above have already
            // been applied.
            if (data == null) return;
            if (data.getBooleanExtra("is_finish_new_guide", false)) {
                // The amount arrives as an int in ten-thousandths of a yuan: 12345 becomes 1.2345
                // before MoneyFormatter turns it into display text.
                double resultAmount = data.getIntExtra("result_amount", 0);
                String amount = MoneyFormatter.format(resultAmount / 10000.0);

                Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG);
                LayoutInflater inflate = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = inflate.inflate(R.layout.toast_newguide_finish_tip, null, false);
                TextView view = (TextView) v.findViewById(R.id.tv_to_install);
                TextView secondRemind = (TextView) v.findViewById(R.id.tv_second_title);
                secondRemind.setText("可在<我的-余额>中查看");
                view.setText(amount + "元现金已到账！");
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);

                toast.setView(v);
                toast.show();

                // Records the result page view with the formatted amount and the guide dialog
                // version.
                CashStatLogger.getInstance().logEventWithParams("view",
                        "main_task_page", "view_result_page",
                        null, null, null, null, null, null, null,
                        amount, "" + dialogVersion, null, null, null);

            } else {
                // Guide not finished: a custom toast with the fixed reminder text, pinned to the
                // top centre.
                Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG);
                LayoutInflater inflate = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = inflate.inflate(R.layout.toast_newguide_no_finish_tip, null, false);
                TextView view = (TextView) v.findViewById(R.id.tv_to_install);
                view.setText(getResources().getString(
                        R.string.toas_new_guide, "包邮领奖机"));
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 1);
                toast.setView(v);
                toast.show();
            }
        } else if (requestCode == UserPrivateActivity.REQUEST_CODE) {
            loadMainTabs();
            checkForceLogin();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Font scale is reset before super.onCreate and inflation, so layouts use a scale of 1.0
        // whatever the system setting is.
        resetFontScale();//设置页面字体缩放
        super.onCreate(savedInstanceState);
        QuavafenApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_main);
        // An intent carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes this instance at once, after
        // only the layout is set; none of the setup below runs for it.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        PageStateHelper.setTranslucentStatus(getWindow());//透明化状态栏
        // The check avoids registering twice, since EventBus throws on a duplicate registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this); //注册EventBus

        //初始化音效播放
        SoundManager.getInstance().init(this);
        Preloader.getInstance(getApplicationContext()).start();

        AdCacheManager.getInstance().setActivity(this);

        FragmentManager fm = getSupportFragmentManager();
        pagerAdapter = new SectionsPagerAdapter(fm);
        // On a fresh start only, badges for tab 0 are refreshed after 1100 ms. refreshBadgesAt
        // returns without effect if the tabs have not loaded by then.
        if (savedInstanceState == null) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshBadgesAt(0);
                }
            }, 1100);
        }
        afIconOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .build();

        viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        // Temporary limit; loadMainTabs raises it to the tab count minus one so every tab stays
        // alive.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(this);

        tabsLayout = findViewById(R.id.tabs_layout);
        tabView = findViewById(R.id.tab_view);
        tabsContainer = (LinearLayout) findViewById(R.id.tabs);
        drawerLayout = (DrawerLayout) findViewById(R.id.dl_view);
        // Locked closed until enableDrawer runs at the end of loadStartupData.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        avatarView = (ImageView) findViewById(R.id.avatar);
        nameView = (TextView) findViewById(R.id.name);
        testCheckBox = (CheckBox) findViewById(R.id.cb_test);
        loginView = (TextView) findViewById(R.id.tv_login);
        noDataView = (CarNoDataView) findViewById(R.id.no_data_view);
        // The no-data view's refresh button retries loadMainTabs; it is shown when a tab load
        // fails.
        noDataView.setRefrshBtClickListner(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                loadMainTabs();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        loginView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        nameView.setOnClickListener(this);

        // The push SDK is started with the app's push service and intent-service classes on the
        // application context.
        PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), PushIntentService.class);

        MobclickAgent.setDebugMode(AdDebugConfig.isDebug());

        // Any "update_badge_action" local broadcast redraws every tab badge.
        badgeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshTabBadges();
            }
        };

        // CLOSE_SLIDE_MENU defaults to true, so only an explicit false opens the drawer; each
        // branch acts only if the drawer is not already in the requested state.
        slideMenuReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean closeMenu = intent.getBooleanExtra(CLOSE_SLIDE_MENU, true);
                if (!closeMenu) {
                    if (drawerLayout != null && !drawerLayout.isDrawerOpen(Gravity.START)) {
                        drawerLayout.openDrawer(Gravity.START);
                    }
                } else {
                    if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(badgeReceiver,
                new IntentFilter("update_badge_action"));
        LocalBroadcastManager.getInstance(this).registerReceiver(slideMenuReceiver,
                new IntentFilter(MainActivity.HANDLE_SLIDE_MENU));
        // Fires onGlobalLayout on each layout pass of the content view to hide the tab bar while
        // the keyboard is open; removed again in onDestroy.
        getContentView().getViewTreeObserver().addOnGlobalLayoutListener(this);

        // Order matters: the list adapter must exist before loadServiceItems can call
        // refreshRecyclerView, and initHandler registers for user-info updates after the header
        // views are ready.
        initRecyclerView();
        loadServiceItems();
        initTestCheckBox();
        initHandler();
        registerGeneralReceiver();

        loadAbTests();

        // On a first open, startup waits for the splash screen and the activation event handled in
        // onActivated; otherwise startup data loads right away.
        boolean isFirstOpen = getIntent().getBooleanExtra(FIRST_OPEN, true);

        if (isFirstOpen) {
            SplashActivity.start((Context) this);
        } else {
            loadStartupData();
        }
    }

    /**
     * Forces a font scale of 1.0 and sets scaledDensity equal to density; with density 3.0,
     * scaledDensity becomes 3.0, so sp sizes render the same as dp sizes.
     */
    private void resetFontScale() {
        Configuration config = getResources().getConfiguration();
        config.fontScale = 1.0F;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = config.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(config, metrics);
    }

    /**
     * Undoes onCreate's registrations: app activity list, general receiver, both local receivers,
     * the layout listener, ad sync and EventBus.
     */
    @Override
    public void onDestroy() {
        QuavafenApplication.getInstance().removeActivity(this);
        Log.e("mo", "Main-onDestroy");

        QuavafenApplication.mainInBackground = false;

        if (generalReceiver != null) {
            unregisterReceiver(generalReceiver);
            generalReceiver = null;
        }


        LocalBroadcastManager.getInstance(this).unregisterReceiver(badgeReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(slideMenuReceiver);

        // removeOnGlobalLayoutListener exists from API 16 on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        // Clearing this flag means initAdSdk starts ad sync only until the first time this
        // activity is destroyed.
        if (AppPrefs.isConfigFirst(this)) {
            AppPrefs.setConfigFirst(this, false);
        }

        AdSyncManager.getInstance(getApplicationContext()).release();

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Content root under the decor view; used for both keyboard detection and layout-listener
     * registration.
     */
    private View getContentView() {
        return getWindow().getDecorView().findViewById(android.R.id.content);
    }

    @Override
    public void onGlobalLayout() {
        tabsLayout.setVisibility(isKeyboardVisible(getContentView()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Compares the screen height with the bottom of the visible window frame, with a threshold of
     * 100 dp. At density 3.0 the threshold is 300 px; with heightPixels 2340 and r.bottom 1500,
     * the difference of 840 means the keyboard is visible.
     */
    private boolean isKeyboardVisible(View rootView) {
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = dm.heightPixels - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }


    /**
     * Asks the tab cache for the "permanent_notification" export items and, on success, shows the
     * resident notification and logs a view event; a failure is ignored.
     */
    private void registerPermanentNotification() {
        MainTabCache.getInstance().requestExportTabs(
                "permanent_notification", new MainTabCache.ExportTabsCallback() {
                    @Override
                    public void onSuccess2(List<ExportationResult.DataBean.ItemsBean> itemsBeanList) {
                        NotificationSender.showExportNotification(MainActivity.this, itemsBeanList);
                        CashStatLogger.getInstance().logSimpleEvent(
                                "view",
                                "show_notification",
                                "show_notification",
                                null, -1, -1, null, null, -1, -1, null
                        );
                    }

                    @Override
                    public void onFailed2(String msg) {

                    }
                });
    }

    /**
     * Ad sync starts with the app channel only while the config-first flag is set; onDestroy
     * clears that flag.
     */
    private void initAdSdk() {
        if (AppPrefs.isConfigFirst(this)) {
            AdSyncManager.getInstance(getApplicationContext()).start(AppUtils.getChannel(getApplicationContext()));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * previousPage must be saved before currentPage changes, and checkRedBagQueue then sees the
     * new page. The new position is broadcast on "tab_change", the matching tab view is selected,
     * and the tab name is logged.
     */
    @Override
    public void onPageSelected(int position) {
        previousPage = currentPage;
        currentPage = position;
        checkRedBagQueue();
        Log.i("Don", "onPageSelected: " + position);
        EventChannels.getInstance().with("tab_change")
                .postValue(position);

        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(position == i);
        }
        if (tabItems != null) {
            // Safe to index because the pager's count comes from tabItems.size().
            String tabName = tabItems.get(position).getName();
            CashStatLogger.getInstance().logBasicEvent(
                    "view",
                    "maintab",
                    "view_tab_icon",
                    String.valueOf(position),
                    null,
                    null,
                    null,
                    null,
                    null,
                    tabName
            );
        }
        // The overlay shows only if the last TabEvent asked for it on exactly this page.
        if (tabBarVisible && position == pendingTabPosition) {
            if (tabView != null) tabView.setVisibility(View.VISIBLE);
        } else {
            if (tabView != null) tabView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any open drawer is closed when the screen pauses, so returning to the app shows it
        // closed.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }


    /**
     * Only request code 1111 is handled. A first grant result of 0 (PERMISSION_GRANTED) shows a
     * confirmation; a denial shows a hint and opens this app's details page in system settings
     * with request code 22.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] paramArrayOfInt) {
        super.onRequestPermissionsResult(requestCode, permissions, paramArrayOfInt);
        if (requestCode == 1111) {
            if (paramArrayOfInt[0] == 0) {
                ToastUtils.showShortToast(this, "现在您拥有了权限");
            } else {
                ToastUtils
                        .showShortToast(this, "您拒绝授权,会导致应用无法正常使用，可以在系统设置中重新开启权限");
                Intent mIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                mIntent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(mIntent, 22);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SplashActivity.active = false;
        // Retries the tab load on resume when tabs are still missing, but only after the first
        // open has been handled; on a first open, onActivated drives the load instead.
        if (tabItems == null && !getIntent().getBooleanExtra(FIRST_OPEN, true)) {
            loadMainTabs();
        }
        // Removes any desktop warm view once the user is back in the app.
        DesktopWarmManager.getInstance(getActivityContext()).removeWarmView(getActivityContext());
    }

    /**
     * Works out steps walked while the app was away. After more than an hour since the saved time,
     * today's step record is read and an offline-step dialog is queued; otherwise only the saved
     * time is refreshed.
     */
    private void checkOfflineSteps() {
        long currentTime = AppPrefs.getCurrentTime();//获取时间

        long time = System.currentTimeMillis();
        long todayStart = DateTimeUtils.getDayStart(time);

        // 60 * 60 * 1000 = 3,600,000 ms. A saved time of 0 means no time was ever stored, so the
        // first run only initialises it.
        if (currentTime != 0 && time - currentTime > 60 * 60 * 1000) {   //大于1小时
            StepDataRepository.getInstance(this).queryStep(todayStart, new StepDataRepository.StepQueryCallback() {
                @Override
                public void onSuccess(StepRecord stepRecord) {
                    final int curStep = stepRecord.getStep();
                    // E.g. 5000 steps now and 3000 saved gives 2000 offline steps. If 8000 was
                    // saved on an earlier day, the result -3000 is replaced by the full 5000.
                    int offlineStep = curStep - AppPrefs.getStep();

                    //离线步数为负时直接使用当前步数
                    if (offlineStep < 0)
                        offlineStep = curStep;
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("step_count", offlineStep);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //离线步数
                    QueueDataBean queueDataBean = new QueueDataBean();
                    queueDataBean.setData(jsonObject.toString());
                    queueDataBean.setPriority(1);
                    queueDataBean.setTag("OfflineStepDialogFragment");
                    // Priority 1, with the step count as JSON data; showNext then shows whatever
                    // is now at the head of the queue.
                    RewardQueueManager.getInstance(MainActivity.this).add(queueDataBean);
                    //取队列头
                    RewardQueueManager.getInstance(MainActivity.this).showNext(MainActivity.this);
                    AppPrefs.setOfflineDialogTimes(AppPrefs.getOfflineDialogTimes() + 1);
                    //保存当前步数
                    AppPrefs.setStep(curStep);
                    //保存时间戳
                    AppPrefs.setCurrentTime(time);
                }

                @Override
                public void onFailed(String msg) {

                }
            });
        } else {
            //时间初始化
            AppPrefs.setCurrentTime(time);
        }
    }

    /**
     * Only a "wasDestroy" flag is put in the bundle; super is not called, so the base class adds
     * none of its own view or fragment state here.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("wasDestroy", true);
    }


    @Override
    public void onStop() {
        Log.e("mo", "Main-onStop");
        // Marks that the app has passed its first start once the main screen stops.
        AppPrefs.setKeyIsFirstStart(false);
        super.onStop();
    }

    /**
     * Rebuilds every tab view from tabItems, marking the pager's current item as selected, with
     * one shared click listener; then asks the server about the timer display.
     */
    private void buildTabs() {
        View.OnClickListener tabClickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A tab's index is its position among its siblings, which matches its tabItems
                // index because addTabView adds them in order.
                ViewParent p = v.getParent();
                if (p != null) {
                    ViewGroup parent = (ViewGroup) p;
                    int index = parent.indexOfChild(v);
                    if (index >= 0 && index < viewPager.getAdapter().getCount()) {
                        viewPager.setCurrentItem(index, false);
                        ViewGroup target = (ViewGroup) v;
                        // The tag holds the badge last bound by bindBadge; clicking consumes it
                        // and redraws with the result of consumeBadge.
                        BadgeInfo badge = (BadgeInfo) target.getTag();
                        bindBadge(target, BadgeManager.getInstance().consumeBadge(BadgeManager.BadgeType.MAIN_TAB, badge));
                        // Tabs that require login open first, and LoginGuard then checks the login
                        // state.
                        if (tabItems.get(index).getMustLogin()) {
                            LoginGuard.getInstance().checkLogin(MainActivity.this);
                        }
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        tabsContainer.removeAllViews();

        if (tabItems != null) {
            for (int i = 0; i < tabItems.size(); i++) {
                addTabView(tabsContainer,
                        tabItems.get(i),
                        viewPager.getCurrentItem() == i,
                        tabClickListener);
            }
        }
        showTimerDialog();
    }

    /**
     * For each tab view, looks up the badge by action and code. An auto-dismiss badge on the
     * selected tab is consumed at once; any other badge is shown as is. Returns if tabs are not
     * loaded.
     */
    private void refreshTabBadges() {
        if (tabsContainer == null || viewPager == null || tabItems == null) {
            return;
        }

        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            ServiceItemInfo tabItem = tabItems.get(i);

            BadgeInfo badge = BadgeManager.getInstance().getBadge(BadgeManager.BadgeType.MAIN_TAB, tabItem.getAction(), tabItem.getCode());
            boolean isActive = badge != null && badge.isAutoDismiss()
                    && child.isSelected();
            ViewGroup target = (ViewGroup) child;
            if (isActive) {
                badge = BadgeManager.getInstance().consumeBadge(BadgeManager.BadgeType.MAIN_TAB, badge);
            }
            bindBadge(target, badge);
        }
    }

    /**
     * Inflates one tab with both icons, summary and current badge. Width 0 with weight 1 gives
     * equal shares: with four tabs, each gets a quarter of the bar.
     */
    private void addTabView(
            LinearLayout tabsContainer,
            ServiceItemInfo tabItem, boolean selected,
            View.OnClickListener clickListener) {

        ViewGroup view = (ViewGroup) getLayoutInflater().inflate(R.layout.item_main_icon_tab, null);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        ImageView icon_af = (ImageView) view.findViewById(R.id.icon_af);

        ImageLoader.getInstance().displayImage(tabItem.getIcon(), icon, iconOptions);
        ImageLoader.getInstance().displayImage(tabItem.getAf_icon(), icon_af, afIconOptions);
        final TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(tabItem.getSummary());
        BadgeInfo badge = BadgeManager.getInstance().getBadge(BadgeManager.BadgeType.MAIN_TAB, tabItem.getAction(), tabItem.getCode());
        bindBadge(view, badge);
        view.setOnClickListener(clickListener);
        view.setSelected(selected);
        tabsContainer.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

    }

    /**
     * Storing the badge as the tag lets a later click consume exactly the badge that is shown; a
     * null badge clears both indicators.
     */
    private void bindBadge(ViewGroup target, BadgeInfo badge) {
        View redPoint = target.findViewById(R.id.red_point);
        TextView redPointNumber = (TextView) target.findViewById(R.id.red_point_number);
        target.setTag(badge);
        updateRedPoint(redPoint, redPointNumber, badge);
    }

    /**
     * Type 1 shows a plain dot, type 2 shows the number text, anything else (including a null
     * badge, read as type 0) hides both.
     */
    public void updateRedPoint(View redPoint, TextView redPointNumber, BadgeInfo badge) {
        int type = 0;
        String number = null;
        if (badge != null) { // badge可能为空
            type = badge.getType();
            number = badge.getNumber();
        }
        switch (type) {
            case 1: {
                redPoint.setVisibility(View.VISIBLE);
                redPointNumber.setVisibility(View.INVISIBLE);
            }
            break;
            case 2: {
                redPoint.setVisibility(View.INVISIBLE);
                redPointNumber.setVisibility(View.VISIBLE);
                redPointNumber.setText(number);
            }
            break;

            default: {
                redPoint.setVisibility(View.INVISIBLE);
                redPointNumber.setVisibility(View.INVISIBLE);
            }
            break;
        }
    }

    /**
     * Static and not tied to this activity. A "show" answer posts TimerEvent(1, countTime) on
     * "timer_show". If "show" is false but doubling is active, it posts TimerEvent(2) with
     * expireTime converted from seconds to ms. Otherwise it sets the ad-dialog flag.
     */
    public static void showTimerDialog() {

        AppApi.getInstance().fetchDoublePrivilege(Boolean.valueOf(false), new AppApi.JsonCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    // optBoolean and optLong give false and 0 for missing keys, so an empty object
                    // ends in the last branch.
                    Boolean show = jsonObject.optBoolean("show");
                    Long expireTime = jsonObject.optLong("expireTime");

                    Long doubleCountTime = jsonObject.optLong("doubleCountTime");
                    Long countTime = jsonObject.optLong("countTime"); //double计时的时间
                    Boolean doubleIng = jsonObject.optBoolean("doubleIng");

                    if (show) {
                        //显示
                        EventChannels.getInstance().with("timer_show").postValue(new TimerEvent(1, countTime));
                    } else if (!show && doubleIng) {
                        //如果不显示了 则传递过去expireTime
                        long expireTimeMs = expireTime * 1000;
                        EventChannels.getInstance().with("timer_show").postValue(new TimerEvent(2, expireTimeMs));
                    } else { //当两者都不满足时

                        BaseAdDialogFragment.setFlagOnMainThread(true);

                    }
                }
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    /**
     * On success, replaces the drawer list and redraws it; a failure keeps the old list.
     */
    private void loadServiceItems() {
        ServiceItemRepository.getInstance().loadServiceItems(new ServiceItemRepository.ServiceItemsCallback() {
            @Override
            public void onSuccess(ArrayList<ServiceItemInfo> items) {
                serviceItems = items;
                refreshRecyclerView();
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    /**
     * hideNoDataView and showNoDataView skip a missing view and avoid setting a visibility it
     * already has.
     */
    private void hideNoDataView() {
        if (noDataView == null) {
            return;
        } else {
            if (noDataView.getVisibility() == View.GONE) {
                return;
            } else {
                noDataView.setVisibility(View.GONE);
            }
        }
    }

    private void showNoDataView() {
        if (noDataView == null) {
            return;
        } else {
            if (noDataView.getVisibility() == View.VISIBLE) {
                return;
            } else {
                noDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * setIntent must come first: selectJumpTab and handleNotifyAction read the new extras through
     * getIntent or the passed intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectJumpTab();
        handleNotifyAction(intent);
    }

    /**
     * The avatar opens a fixed web-game page through a launch JSON; the login prompt and the name
     * both go to openMineInfo.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar: {
                PageLauncher.launch(this,
                        "{\"launch\":\"launch_vc_ad_tosdk_download\",\"launchParams\":{\"code\":\"WEB_GAME\",\"tab\":\"WEB_GAME\",\"title\":\"\",\"htmlUrl\":\"https://test.service.example/bookkeeping_service/common?appid=3&funname=step-challenge/info&service=cash-app\",\"withHead\":true,\"showToolbar\":true,\"clearTop\":false,\"canBlockNetworkImg\":true,\"reloadWhenLogin\":true,\"takeOverBackPressed\":true,\"callbackWhenResumeAndPause\":true,\"isTitleBarImmerse\":true,\"showTitle\":true,\"injectCss\":false,\"injectJs\":false,\"isMyIconWhite\":false,\"mustLogin\":false,\"coinFirst\":1,\"coinSecond\":2,\"coinThird\":3}}");
                break;
            }
            case R.id.tv_login:
            case R.id.name: {
                openMineInfo();
                break;
            }
            default:
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Without a user, login starts instead of the profile page; with one, the profile page opens
     * and the click is logged.
     */
    private void openMineInfo() {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        if (userInfo != null) {
            startActivity(new Intent(this, MineInfoActivity.class));
            UmengStats.logEvent(this, "mine_info_click");
        } else {
            AccountManager.getInstance().login();
        }
    }

    /**
     * When the current fragment reports isAdLoadable, the press is consumed here with no effect.
     * Otherwise a second press within 1000 ms exits: presses at 0 ms and 800 ms exit, while
     * presses at 0 ms and 1500 ms only show the toast again, since every press resets the timer.
     */
    @Override
    public void onBackPressed() {
        BaseFragment fragment = pagerAdapter.currentFragment;
        if (fragment == null || !fragment.isAdLoadable()) {
            if (System.currentTimeMillis() - lastBackPressTime > 1000) {
                Toast.makeText(this, "再次点击退出应用", Toast.LENGTH_SHORT).show();
            } else {
                super.onBackPressed();
            }
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    /**
     * Consumes an auto-dismiss badge only on the tab at the given position, and only while that
     * tab is the pager's current item; other tabs are left alone.
     */
    private void refreshBadgesAt(int position) {
        if (tabsContainer == null || tabItems == null || viewPager == null) {
            return;
        }

        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            // Badges are consumed only while the pager shows the given position.
            if (i == position && viewPager.getCurrentItem() == position) {
                ServiceItemInfo serviceItemInfo = tabItems.get(i);
                BadgeInfo badge = BadgeManager.getInstance().getBadge(BadgeManager.BadgeType.MAIN_TAB, serviceItemInfo.getAction(), serviceItemInfo.getCode());
                if (badge != null) {
                    if (badge.isAutoDismiss()) {
                        ViewGroup target = (ViewGroup) child;
                        bindBadge(target, BadgeManager.getInstance().consumeBadge(BadgeManager.BadgeType.MAIN_TAB, badge));
                    }
                }
            }
        }
    }

    /**
     * Type 101 pauses the background music; 102 resumes it only if the user's music setting is on.
     * Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoundEvent(SoundEvent event) {
        switch (event.type) {
            case 101:
                SoundManager.getInstance().pauseBgm();
                break;
            case 102:
                if (AppPrefs.getBgm()) {
                    SoundManager.getInstance().playBgm();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs the newbie-guide decision. With the guide already finished, it checks force login and
     * loads tabs. Otherwise the server reply picks a native guide dialog, a web guide, the privacy
     * page, or plain startup. A reply whose status is not 1 leads to no further action.
     */
    private void checkNewGuide() {
        if (!AppPrefs.isFinishNewGuid()) {
            AppApi.getInstance().fetchNewbieBonus(new AppApi.JsonCallback() {
                @Override
                public void onFailed(String msg) {
                    loadMainTabs();
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // A null response fails both checks below and does nothing.
                    if (jsonObject != null && jsonObject.optJSONObject("result") == null) {
                        // An answer without a result is taken as a failed request.
                        onFailed(null);
                        return;
                    }
                    if (jsonObject != null && jsonObject.optJSONObject("result").optInt("status") == 1) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            boolean open = data.optBoolean("open");
                            boolean isNative = data.optBoolean("isNative");
                            dialogVersion = data.optInt("version");
                            int amount = data.optInt("amount");
                            String content = data.optString("context");
                            // The decision touches queues and views, so it is posted to the UI
                            // thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (open) {
                                        if (isNative) {
                                            //按引导版本选择原生引导弹窗
                                            String tag;
                                            // Versions 3, 4 and 7 have their own native dialog
                                            // tags; any other version uses the default native
                                            // guide.
                                            if (dialogVersion == 3) {
                                                tag = "NewGuideNativeDialogActivity";
                                            } else if (dialogVersion == 4) {
                                                tag = "NewGuideNativeDialogFourActivity";
                                            } else if (dialogVersion == 7) {
                                                tag = "NewGuideNativeDialogSevenActivity";
                                            } else {
                                                tag = "NewGuideNativeDialogFourPlusActivity";
                                            }
                                            JSONObject tipData = new JSONObject();
                                            try {
                                                tipData.put("amount", amount);
                                                tipData.put("tip_content", content);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            QueueDataBean queueDataBean = new QueueDataBean();
                                            queueDataBean.setData(tipData.toString());
                                            queueDataBean.setTag(tag);
                                            queueDataBean.setPriority(3);
                                            RewardQueueManager.getInstance(MainActivity.this).add(queueDataBean);
                                            RewardQueueManager.getInstance(MainActivity.this).showNext(MainActivity.this);
                                        } else if (!TextUtils.isEmpty(data.optString("newUrl"))) {
                                            String htmlUrl = data.optJSONObject("newUrl").optJSONObject("launchParams")
                                                    .optString("htmlUrl");
                                            QueueDataBean queueDataBean = new QueueDataBean();
                                            queueDataBean.setUrl(htmlUrl);
                                            queueDataBean.setTag("NewGuideDialogActivity");
                                            queueDataBean.setPriority(3);
                                            RewardQueueManager.getInstance(MainActivity.this).add(queueDataBean);
                                            RewardQueueManager.getInstance(MainActivity.this).showNext(MainActivity.this);
                                        } else {
                                            loadMainTabs();
                                            checkForceLogin();
                                        }
                                        // Cleared after any of the three "open" outcomes.
                                        pendingNewGuide = false;
                                    } else if (AppPrefs.shouldShowUserPrivate()) {
                                        QueueDataBean queueDataBean = new QueueDataBean();
                                        queueDataBean.setTag("UserPrivateActivity");
                                        queueDataBean.setPriority(3);
                                        RewardQueueManager.getInstance(MainActivity.this).add(queueDataBean);
                                        RewardQueueManager.getInstance(MainActivity.this).showNext(MainActivity.this);
                                    } else {
                                        loadMainTabs();
                                        checkForceLogin();
                                    }
                                }
                            });
                        }
                    }
                }
            });
        } else {
            checkForceLogin();
            loadMainTabs();
        }
    }

    /**
     * Fetches tab data. The first success sets tabsLoaded, installs the tabs, rebuilds the bar and
     * pager, and handles any pending notify action. Later successes return immediately, so the
     * tabs are built once per activity. A failure shows the no-data view with its retry button.
     */
    private void loadMainTabs() {
        MainTabCache.getInstance().loadTabs(new MainTabCache.TabsCallback() {
            @Override
            public void onSuccess3(ArrayList<ServiceItemInfo> items) {
                Logger.info("主界面");

                if (tabsLoaded) {
                    return;
                }
                tabsLoaded = true;

                // Hiding the no-data view is posted to the UI thread; the rest of this callback
                // runs on whatever thread delivers it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideNoDataView();
                    }
                });
                AppPrefs.setLoadMainTab(true);

                try {
                    tabItems = items;

                    // Exactly one tab hides the bar with no animation; two or more show it with
                    // the 48.66 dp pager margin.
                    animateTabBar(tabItems.size() != 1, 0);

                    buildTabs();

                    Log.e("mo", "loadMainTabinfo-onSuccess");
                    // notifyDataSetChanged makes the pager call getItemPosition for each fragment;
                    // the offscreen limit is then set to count - 1, e.g. 4 for five tabs, so every
                    // tab stays in memory.
                    if (pagerAdapter != null && viewPager != null && MainActivity.this.getSupportFragmentManager() != null) {
                        pagerAdapter.notifyDataSetChanged();
                        Log.e("mo", "loadMainTabinfo");
                        viewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
                    }
                    // Tabs exist now, so a notify action that arrived earlier can be launched.
                    handleNotifyAction(getIntent());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed3(String msg) {
                showNoDataView();
            }
        });

        //在没有请求成功的情况下，去检测应用更新
        if (tabsLoaded) {
            // tabsLoaded is read right after the request is issued, so the update check runs only
            // while no earlier load has succeeded.
            return;
        }

        checkAppUpdate();
    }

    /**
     * Starts the main service with a fixed action and category.
     */
    private void startMainService() {
        Intent i = new Intent(getApplicationContext(), MainService.class);
        i.setAction("action_main_activity_create");
        i.addCategory("category_main");
        startService(i);
    }

    /**
     * Deletes any previously downloaded apk, then queues an update dialog. Forced updates are
     * always queued; optional ones at most once per day, keyed by the formatted day stored under
     * "is_tody".
     */
    private void checkAppUpdate() {
        final String CUR_TIME = DateFormatUtil.formatDay(System.currentTimeMillis());
        final SharedPreferences sp = getSharedPreferences("update_app_sp_name", Context.MODE_PRIVATE);
        UpdateChecker.getInstance().checkUpdate(new UpdateChecker.UpdateCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                boolean needUpdate = jsonObject.optBoolean("needUpdate");
                boolean forceUpdate = jsonObject.optBoolean("forceUpdate");
                String description = jsonObject.optString("description");
                String downloadUrl = jsonObject.optString("downloadUrl");

                StringBuilder stringBuilder = new StringBuilder();
                // The file name is the last URL segment, e.g. "a/b/c.apk" gives "/c.apk"; with no
                // URL, "/bearsports.apk" is used.
                if (!TextUtils.isEmpty(downloadUrl)){
                    int lastIndexOf = downloadUrl.lastIndexOf("/");
                    stringBuilder.append("/");
                    stringBuilder.append(downloadUrl.substring(lastIndexOf + 1));
                } else {
                    stringBuilder.append("/bearsports.apk");
                }

                // 如果apk存在则删除
                File file = new File(DownloadPaths.Paths.DOWNLOAD_DIR + stringBuilder);
                String destFileName = file.getAbsolutePath();
                if (file.exists()) FileUtils.deleteFile(destFileName);

                if (forceUpdate) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("content", description);
                        data.put("down_link", downloadUrl);
                        data.put("strong_update", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String dialogData = data.toString();
                    QueueDataBean queueDataBean = new QueueDataBean();
                    queueDataBean.setPriority(3);
                    queueDataBean.setTag("UpdateDailogActivity");
                    queueDataBean.setData(dialogData);
                    RewardQueueManager.getInstance(MainActivity.this).add(queueDataBean);
                    RewardQueueManager.getInstance(MainActivity.this).showNext(MainActivity.this);
                } else {
                    if (needUpdate) {
                        String TODY_IS_UPDATE = sp.getString("is_tody", "");
                        // Only when today's formatted day differs from the stored one; the new day
                        // is stored before queuing, so a second check the same day is skipped.
                        if (!CUR_TIME.equals(TODY_IS_UPDATE)) {
                            sp.edit().putString("is_tody", DateFormatUtil.formatDay((System.currentTimeMillis()))).apply();
                            JSONObject data = new JSONObject();
                            try {
                                data.put("content", description);
                                data.put("down_link", downloadUrl);
                                data.put("strong_update", false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String dialogData = data.toString();
                            QueueDataBean queueDataBean = new QueueDataBean();
                            queueDataBean.setTag("UpdateDailogActivity");
                            queueDataBean.setPriority(3);
                            queueDataBean.setData(dialogData);
                            RewardQueueManager.getInstance(MainActivity.this).add(queueDataBean);
                            RewardQueueManager.getInstance(MainActivity.this).showNext(MainActivity.this);
                        }
                    }
                }
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    /**
     * Opens the forced login screen only for status 1 when needLogin is true and hasBind is false;
     * any other reply or a failure does nothing.
     */
    private void checkForceLogin() {
        AppApi.getInstance().switchLogin(new AppApi.JsonCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    JSONObject result = jsonObject.optJSONObject("result");
                    if (result == null || result.optInt("status") != 1) return;
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        boolean needLogin = data.optBoolean("needLogin");
                        boolean hasBind = data.optBoolean("hasBind");
                        if (needLogin && !hasBind) {
                            Intent intent = new Intent(MainActivity.this, ForceLoginActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    /**
     * Web actions go to the current tab fragment; nothing happens before the first primary item is
     * set.
     */
    @Override
    public void onTencentWebViewAction(int type, String url, String param, String name, String callback, String jsonObject, WebView webView) {
        BaseFragment baseFragment = pagerAdapter.currentFragment;
        if (baseFragment != null) {
            baseFragment.onTencentWebViewAction(type, url, param, name, callback, jsonObject, webView);
        }
    }

    /**
     * Same routing for the other WebView class.
     */
    @Override
    public void onTencentWebViewAction(int type, String url, String param, String name, String callback, String jsonObject, com.tencent.smtt.sdk.WebView webView) {
        BaseFragment baseFragment = pagerAdapter.currentFragment;
        if (baseFragment != null) {
            baseFragment.onTencentWebViewAction(type, url, param, name, callback, jsonObject, webView);
        }
    }

    /**
     * Switches without animation; -1 means no match and leaves the page unchanged.
     */
    private void selectJumpTab() {
        int jumpIndex = getJumpTabIndex();
        if (jumpIndex >= 0) {
            viewPager.setCurrentItem(jumpIndex, false);
        }
    }

    /**
     * 获取Intent中跳转数据对应的tab位置，没有时返回-1
     */
    private int getJumpTabIndex() {
        // Returns -1 for no intent, no jump extra, tabs not yet loaded, or JSON that cannot be
        // parsed. E.g. an intent code "CHART" selects the first tab whose value JSON is a
        // "launch_main_tab" with launchParams.code "CHART".
        Intent intent = getIntent();
        if (intent != null) {
            String jumpString = intent.getStringExtra(EXTRA_JUMP_STRING);
            if (!TextUtils.isEmpty(jumpString)) {

                JSONObject jsonObject = null;
                String intentTab = null;
                try {
                    jsonObject = new JSONObject(jumpString);
                    String launch = jsonObject.optString("launch");
                    if (launch.equals("launch_main_tab")) {
                        intentTab = jsonObject.getJSONObject("launchParams").optString("code");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(jumpString) && tabItems != null) {
                    for (int i = 0; i < tabItems.size(); i++) {
                        ServiceItemInfo serviceItemInfo = tabItems.get(i);
                        if (serviceItemInfo != null) {
                            try {
                                jsonObject = new JSONObject(serviceItemInfo.getValue());
                                String launch = jsonObject.optString("launch");
                                if (launch.equals("launch_main_tab")) {
                                    String sourceTab = jsonObject.getJSONObject("launchParams").optString("code");
                                    // Both codes must be non-empty, so an intent without a code
                                    // never matches a tab without one.
                                    if (!TextUtils.isEmpty(intentTab) && !TextUtils.isEmpty(sourceTab)) {
                                        if (TextUtils.equals(intentTab, sourceTab)) {
                                            return i;
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Assumes a non-null intent. The extra is blanked afterwards so the calls in loadMainTabs,
     * loadStartupData and onNewIntent launch the same action only once.
     */
    private void handleNotifyAction(Intent intent) {
        String action = intent.getStringExtra(EXTRA_NOTIFY_ACTION);
        if (action != null && !TextUtils.isEmpty(action)) {
            PageLauncher.launch(this, action);
        }
        intent.putExtra(EXTRA_NOTIFY_ACTION, "");   //清空
    }


    /**
     * Asks the bonus endpoint whether the red-bag task can be done. Only if it can are the uuid
     * saved to prefs and countTime stored; an unparseable reply changes nothing.
     */
    public void loadCommentConfig() {
        AppApi.getInstance().checkBonus("d96f3aa3-e37b-444a-8980-1fecd5412f7d", new AppApi.StringCallback() {
            @Override
            public void onSuccess(String s) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    canDoneTask = jsonObject.optBoolean("canDoneTask");
                    if (canDoneTask) {
                        String uuid = jsonObject.optString("uuid");
                        countTime = jsonObject.optLong("countTime");
                        AppPrefs.setRedbagUuid(uuid);
                    }
                }
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    /**
     * Throttled by countTime seconds: with countTime 30, a second page change within 30000 ms of
     * the last check returns early. Each check clears the reward queue first.
     */
    private void checkRedBagQueue() {
        if (!canDoneTask) return;
        //这里做队列检查的控制处理
        if (System.currentTimeMillis() - lastRedBagCheckTime < countTime * 1000) {
            return;
        }
        lastRedBagCheckTime = System.currentTimeMillis();
        RewardQueueManager.getInstance(this).clearQueue();
        // On the first page, the server decides: a red bag with priority 1 is queued only for
        // status 1 when firstEntry is false and hasDouble is true. Other pages queue one with
        // priority 3 directly.
        if (currentPage == 0) {
            AppApi.getInstance().fetchFirstBenefit(new AppApi.JsonCallback() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject == null) {
                        return;
                    }
                    JSONObject result = jsonObject.optJSONObject("result");

                    int status = result != null ? result.optInt("status") : 0;

                    if (status != 1) {
                        return;
                    }
                    JSONObject jsonData = jsonObject.optJSONObject("data");

                    boolean hasDouble = false;
                    boolean firstEntry = false;

                    if (jsonData != null) {
                        hasDouble = jsonData.optBoolean("hasDouble");
                        firstEntry = jsonData.optBoolean("firstEntry");
                    }
                    if (!(firstEntry) ) {
                        if (hasDouble) {
                            QueueDataBean queueDataBean = new QueueDataBean();
                            queueDataBean.setTag("RedBag");
                            queueDataBean.setPriority(1);
                            RewardQueueManager.getInstance(MainActivity.this).add(queueDataBean);
                            RewardQueueManager.getInstance(MainActivity.this).showNext(MainActivity.this);
                        }
                    }
                }

                @Override
                public void onFailed(String msg) {
                }
            });
        } else {
            QueueDataBean queueDataBean = new QueueDataBean();
            queueDataBean.setTag("RedBag");
            queueDataBean.setPriority(3);
            RewardQueueManager.getInstance(this).add(queueDataBean);
            RewardQueueManager.getInstance(this).showNext(this);
        }
    }

    /**
     * Turns the server's ad list into AdInfoBean objects and hands them to AdCacheManager for
     * preloading.
     */
    public void loadAdList() {

        AppApi.getInstance().fetchAppMCode(new AppApi.StatusCallback() {
            @Override
            public void onSuccess(StatusResultResponse statusResultResponse) {
                if (statusResultResponse == null) return;
                // Expects "data" as a map holding an "adInfo" list of maps; the casts assume those
                // shapes and Integer types for the size and space fields.
                LinkedHashMap<String, Object> rawData = (LinkedHashMap<String, Object>) statusResultResponse.getData();
                List<LinkedHashMap<String, Object>> data = (List<LinkedHashMap<String, Object>>) rawData.get("adInfo");
                ArrayList<AdInfoBean> adInfoBeanArrayList = new ArrayList<>();
                String uniquenessStr = UrlProvider.getUniqueString();
                for (int i = 0; i < data.size(); i++) {
                    AdInfoBean adInfoBean = new AdInfoBean();
                    LinkedHashMap<String, Object> stringObjectLinkedHashMap = data.get(i);
                    adInfoBean.setShowType((String) stringObjectLinkedHashMap.get("showType"));
                    adInfoBean.setCodeId((String) stringObjectLinkedHashMap.get("codeId"));
                    adInfoBean.setAdId(Long.parseLong(String.valueOf(stringObjectLinkedHashMap.get("adId"))));
                    // A missing spaceId becomes 0.
                    adInfoBean.setSpaceId(stringObjectLinkedHashMap.get("spaceId") == null ? 0 : ((Integer) stringObjectLinkedHashMap.get("spaceId")).intValue());
                    adInfoBean.setComeId((String) stringObjectLinkedHashMap.get("comeId"));
                    adInfoBean.setImageSizeX(((Integer) stringObjectLinkedHashMap.get("imageSizeX")));
                    adInfoBean.setImageSizeY(((Integer) stringObjectLinkedHashMap.get("imageSizeY")));
                    adInfoBean.setRenderType((String) stringObjectLinkedHashMap.get("renderType"));
                    adInfoBean.setAdName((String) stringObjectLinkedHashMap.get("adName"));
                    adInfoBean.setOwnId((String) stringObjectLinkedHashMap.get("ownId"));
                    adInfoBean.setWidthRatio(Double.parseDouble(String.valueOf(stringObjectLinkedHashMap.get("widthRatio"))));
                    adInfoBean.setAdSpacename((String) stringObjectLinkedHashMap.get("adSpaceName"));
                    adInfoBean.setUniquenessStr(uniquenessStr);
                    double widthPixels = DimensionUtils.getScreenWidth(getActivityContext());
                    // Image width is screen width × widthRatio × 0.884, truncated: 1080 px × 0.5 =
                    // 540, and 540 × 0.884 = 477.36, giving 477. This overrides the server's
                    // imageSizeX set above.
                    double normalWidth = widthPixels * adInfoBean.getWidthRatio() ; //正常屏幕宽度的百分比
                    int normalWidthInt = DimensionUtils.getScreenWidth(getActivityContext());
                    int imageWidth = (int) (float) (normalWidth * 0.884);
                    Logger.info("正常宽度" + normalWidthInt + "缓存宽度" + imageWidth);
                    adInfoBean.setImageSizeX(imageWidth);


                    adInfoBeanArrayList.add(adInfoBean);
                }

                AdCacheManager.getInstance().requestAds(adInfoBeanArrayList);
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    /**
     * Shows the newbie-bonus web dialog when the server says it is open. Otherwise it posts a
     * sticky StateFlag for subscribers: no result object, open false, or an exception while
     * reading data and newUrl. A status other than 1 posts nothing.
     */
    public void loadRedBag() {

        AppApi.getInstance().checkNewbieBonus(new AppApi.JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Logger.info("红包" + response);
                if (response == null) return;
                JSONObject resultObject = response.optJSONObject("result");
                if (resultObject == null) {
                    EventBus.getDefault().postSticky(new StateFlag());
                    return;
                }
                boolean isSuccess = (resultObject.optInt("status") == 1);
                if (isSuccess) {
                    JSONObject dataObject = null;
                    try {
                        dataObject = response.optJSONObject("data");

                        boolean open = dataObject.optBoolean("open");

                        JSONObject newURLObject = dataObject.optJSONObject("newUrl");
                        if (open) {
                            JSONObject launchParamsObject = newURLObject.optJSONObject("launchParams");
                            String url = launchParamsObject.optString("htmlUrl");
                            CommentAdDialogFragment.newInstance(url, null, "NEW_BONUS")
                                    .show(getSupportFragmentManager(), "NEW_BONUS");
                        } else {
                            EventBus.getDefault().postSticky(new StateFlag());
                        }

                    } catch (Exception e) {
                        EventBus.getDefault().postSticky(new StateFlag());
                    }
                }
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    /**
     * Handled only while FIRST_OPEN is true; it is set to false and the sticky event removed, so
     * later registrations or events don't repeat startup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivated(PlaceholderModel message) {

        boolean isFirstOpen = getIntent().getBooleanExtra(FIRST_OPEN, true);
        if (isFirstOpen) {
            Logger.info("激活成功");
            loadStartupData(); //做激活后的处理
            checkNewGuide();
            EventChannels.getInstance().send("Activate");
            getIntent().putExtra(FIRST_OPEN, false);
            EventBus.getDefault().removeStickyEvent(message);  //移除此黏性事件
        }
    }

    /**
     * Each MessageHolder posted on the bus shows one push dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushMessage(MessageHolder holder) {
        if (holder != null) {
            MessageInfo messageInfo = holder.getMessage();
            showPushMessage(messageInfo);
        }
    }

    /**
     * Builds a dialog from the message texts; confirm hands the message to PushClickHelper and
     * reports the click, cancel only dismisses. The show report is sent right after show.
     */
    private void showPushMessage(MessageInfo info) {

        CustomDialog.Builder builder = new CustomDialog.Builder(this);

        builder.setTitle(info.getTitle())
                .setContent(info.getContent())
                .setCancelText(info.getCancelText())
                .setConfirmText(info.getConfirmText());

        builder.setCancelListener(new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                PushClickHelper.handleClick(MainActivity.this, info);
                PushStatistics.getInstance().reportClick(info.getMessageId(), info.getMessageType(), new PushStatistics.StatCallback() {
                    @Override
                    public void onSuccess() {
                        Log.v("lee", "Push Click  统计");
                    }

                    @Override
                    public void onFailed(String msg) {
                        Log.v("lee", "Push Click  统计出错");
                    }
                });
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        pushDialog = builder.create();
        pushDialog.show();


        //push show统计
        PushStatistics.getInstance().reportShow(info.getMessageId(), info.getMessageType(), new PushStatistics.StatCallback() {
            @Override
            public void onSuccess() {
                Log.v("lee", "Push Show  统计");
            }

            @Override
            public void onFailed(String msg) {
                Log.v("lee", "Push Show  统计出错");
            }
        });
    }

    /**
     * Applies the event's badge to every tab whose code is "BONUS_CENTER"; if that tab is selected
     * and the badge auto-dismisses, it is consumed before binding.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBadgeEvent(BadgeEvent event) {
        if (event == null) {
            return;
        }
        BadgeInfo badge = event.getBadge();

        if (tabsContainer == null || viewPager == null || tabItems == null) {
            return;
        }
        if (badge == null) return;

        for (int i = 0; i < tabItems.size(); i++) {
            if ("BONUS_CENTER".equals(tabItems.get(i).getCode())) {

                View child = tabsContainer.getChildAt(i);

                boolean isActive = badge != null && badge.isAutoDismiss() && child.isSelected();
                ViewGroup target = (ViewGroup) child;
                bindBadge(target, isActive
                        ? BadgeManager.getInstance().consumeBadge(BadgeManager.BadgeType.MAIN_TAB, badge) : badge);
            }
        }
    }

    /**
     * Reloads only after the guide is finished; since loadMainTabs ignores successes after the
     * first, this has an effect only while tabs have not loaded yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadTabEvent(ReloadTabEvent event) {
        if (AppPrefs.isFinishNewGuid()) {
            loadMainTabs();
        }
        Logger.debug("reloading main tab");
    }

    /**
     * Stores the request for onPageSelected and applies it now. The alpha becomes the overlay's
     * black tint: 0.5 gives (int)127.5 = 127. The overlay shows only on the requested page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabEvent(TabEvent event) {
        tabBarVisible = event.isShow;
        pendingTabPosition = event.position;
        if (tabView != null) {
            if (event.alpha != null) {
                int alpha = (int) (event.alpha * 255.0F);
                tabView.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
            }
            tabView.setVisibility(event.isShow && currentPage == event.position ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the pager's bottom margin to 48.66 dp or 0 and fades the bar. Showing uses duration 0;
     * hiding uses the given duration, e.g. 800 ms from "main_tab_show". Visibility changes only
     * when the animation ends.
     */
    public void animateTabBar(final boolean visible, int duration) {
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();

        if (visible) {
            params.bottomMargin = DimensionUtils.dp2px(getActivityContext(), 48.66f);
        } else {
            params.bottomMargin = DimensionUtils.dp2px(getActivityContext(), 0.0f);
        }

        // "measure_layout" is posted before the new layout params are applied.
        EventChannels.getInstance().with("measure_layout")
                .postValue(null);

        viewPager.setLayoutParams(params);
        tabsLayout.animate().alpha(visible ? 1.0f : 0.0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        tabsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
                        tabsContainer.setVisibility(visible ? View.VISIBLE : View.GONE);


                    }
                }).setDuration(visible ? 0 : duration);
    }

    /**
     * Builds one fragment per tab and tracks the primary one as currentFragment.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public BaseFragment currentFragment;


        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            Log.e("SectionsPagerAdapter", "destroyItem");
        }

        /**
         * The fragment type comes from launchParams.tab in the tab's value JSON. Other launch
         * types, unknown tab codes and parse failures all produce a WebFragment.
         */
        @Override
        public Fragment getItem(int position) {
            ServiceItemInfo tabItem = tabItems.get(position);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(tabItem.getValue());
                String launch = jsonObject.optString("launch");
                if (launch.equals("launch_main_tab")) {
                    JSONObject launchParams = jsonObject.getJSONObject("launchParams");
                    String code = launchParams.optString("tab");
                    String htmlUrl = launchParams.optString("htmlUrl");
                    if (code != null) {
                        switch (code) {
                            case "PROFILE":
                                // "PROFILE" without an htmlUrl falls through to the "BILL_LIST"
                                // case and gets the bill fragment.
                                if (htmlUrl != null && !TextUtils.isEmpty(htmlUrl)) {
                                    return WebFragment.newInstance(tabItem, position);
                                }
                            case "BILL_LIST":
                                return BillFragmentPlus.newInstance(position);
                            case "CHART":
                                return ChartFragmentPlus.newInstance(position);
                            case "WEB_GAME":
                                return X5WebFragment.newInstance(tabItem, position);
                            case "CALENDAR":
                                return CalendarFragment.newInstance(position, false);
                            case "BEAR_STEP":
                                return StepSportsFragment.newInstance(position);
                            case "WEATHER_HOME":
                                return WeatherFragment.newInstance(position);

/* 新的日历 */
                            case "CALENDAR_NEW":
                                return CalendarNewFragment.newInstance(position, false);

/* 二级引导 */
                            case "SECOND_LAUNCH_WEB":
                            case "SECOND_LAUNCH_SDK":
                                return StarSecondActFragment.newInstance(tabItem, position);

/* 快手页面 */
                            case "KUAI_SHOU":
                                return KSFragment.newInstance();

                            default:
                                return WebFragment.newInstance(tabItem, position);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return WebFragment.newInstance(tabItem, position);
        }

        /**
         * After notifyDataSetChanged, a BaseFragment that accepts its current tab item through
         * updateServiceItem keeps its page; anything else is reported as gone.
         */
        @Override
        public int getItemPosition(Object object) {
            if (object instanceof BaseFragment) {
                BaseFragment fragment = (BaseFragment) object;
                ServiceItemInfo info = tabItems.get(fragment.getPosition());
                if (fragment.updateServiceItem(info)) {
                    return POSITION_UNCHANGED;
                }
            }
            return POSITION_NONE;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Every page has the same fixed title.
            return "包邮领奖机";
        }

        @Override
        public int getCount() {
            return tabItems != null ?
                    tabItems.size() : 0;
        }

        /**
         * The repository is told about a tab only when the primary fragment changes; Errors thrown
         * there are swallowed.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if (currentFragment != object) {
                try {
                    ServiceItemRepository.getInstance().onTabSelected(tabItems.get(position), position);
                } catch (Error e) {
                }
            }
            currentFragment = object instanceof BaseFragment ? (BaseFragment) object : null;
        }
    }

    /**
     * Chooses a bonus id by event type and asks the server whether that task can be done; if so, a
     * reward ad is shown with the id and the returned showType. Type 1 picks one of two ids based
     * on the first-bill flag, then sets it. Type 3 records that notifications were opened once the
     * server replies. Other types send a null id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityEvent(ActivityEvent event) {
        String bonusId = null;
        boolean openSetting = false;
        switch (event.type) {
            case 1:
                if (!AppPrefs.isFirstBill()) {
                    bonusId = "0a2979ba-7e9f-4052-aedd-08a094fec86a";
                } else {
                    bonusId = "99d045ae-4231-425c-8a75-8060771611a0";
                }
                AppPrefs.setFirstBill(true);

                break;
            case 2:
                bonusId = "8f84784f-71b9-4bd2-b8fe-b976df5b3c1c";
                break;
            case 3:
                bonusId = "02583ad9-0e50-4d20-a7a1-ef03a4022884";
                openSetting = true;
                break;
        }
        final boolean markOpen = openSetting;
        final String finalId = bonusId;
        AppApi.getInstance().checkBonus(bonusId, new AppApi.StringCallback() {
            @Override
            public void onSuccess(final String response) {
                if (markOpen) {
                    AppPrefs.setOpenNotification(true);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (object == null) {
                            return;
                        }

                        String showType = object.optString("showType");

                        boolean canDoneTask = object.optBoolean("canDoneTask");
                        if (canDoneTask) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("id", finalId);
                                jsonObject.put("showType", showType);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            RewardDialogUtil.showAdFromJson(MainActivity.this, null, jsonObject.toString());
                        }
                    }
                });
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    /**
     * Converts the reply data to JSON and then to ABTestInitResponse. Its field names are saved as
     * a set, removing duplicates, and each is fetched with a default of "0", with each answer
     * stored under its name.
     */
    public void loadAbTests() {
        AppApi.getInstance().fetchAbTestInit(new AppApi.StatusCallback() {
            @Override
            public void onSuccess(StatusResultResponse response) {
                if (response == null) return;
                Object data = response.getData();
                String jsonString = JsonUtils.toJson(data);
                ABTestInitResponse model = JsonUtils.fromJson(jsonString, ABTestInitResponse.class);
                if (model == null) return;
                List<String> fieldNames = model.getFieldNames();
                Set<String> fieldNameSet = new HashSet<>(fieldNames);
                AppPrefs.setFieldNames(fieldNameSet);
                Iterator<String> iterator = fieldNameSet.iterator();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    try {
                        SensorsABTest.shareInstance().fastFetchABTest(next, "0", response1 -> AppPrefs.setUserInfo(next, response1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    /**
     * Called once per activity after activation or directly on a non-first open. It launches a
     * pending notify action if tabs exist, loads red bag, comment config and LiveData observers,
     * sets up the permanent notification, desktop ball, ads and main service, checks offline
     * steps, and then unlocks the drawer.
     */
    public void loadStartupData() {
        if (tabsLoaded) {
            handleNotifyAction(getIntent());
        }

        if (LockerConfig.getInstance().isLockAllowed()) {
            Logger.info("红包请求红包请求");
            loadRedBag();
        }


        //检测评论接口的展示逻辑
        loadCommentConfig();
        //观察LiveData
        observeLiveData();

        //初始化常驻通知
        if (!LockerConfig.isNotificationClosed()) {

            registerPermanentNotification();
        }

        showDesktopBall();
        //检测广告的请求
        loadAdList();
        initAdSdk();
        startMainService();
        checkOfflineSteps();
        enableDrawer();
    }

    /**
     * After 6000 ms, if floating windows are allowed, the service's running flag is reset and it
     * is started again.
     */
    public void showDesktopBall() {
        //延迟6秒钟 展示桌面悬浮球
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (LauncherHelper.getInstance().isFloatAllowed(MainActivity.this)) {
                    DekstopService.running = false;
                    FloatServiceLauncher.start(DekstopService.class);
                }
            }
        }, 6000);
    }

    /**
     * The observers are bound to this activity's lifecycle. "main_tab_show" animates the bar over
     * 800 ms, "to_clean" starts cleaning only for type 0 with action 1, and "desktop_ball_show"
     * calls showDesktopBall for any value.
     */
    public void observeLiveData() {
        //tab的显示隐藏
        EventChannels.getInstance().with("main_tab_show").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                boolean show = (boolean) o;
                animateTabBar(show, 800);
            }
        });
        //主界面响应清理事件
        EventChannels.getInstance().with("to_clean").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                JSONObject jsonObject = (JSONObject) o;
                int type = jsonObject.optInt("type");
                int action = jsonObject.optInt("action");
                if (type == 0) {
                    if (action == 1) {
                        CacheCleaner.getInstance().startClean(MainActivity.this);
                    }
                }
            }
        });
        EventChannels.getInstance().with("desktop_ball_show").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                boolean isShow = (boolean) o; //是否显示
                showDesktopBall();
            }
        });

    }

    /**
     * The position argument plays no part in the result; the pager goes back to previousPage.
     */
    public void switchTab(int position) {
        restorePreviousPage(position);
    }

    /**
     * Returns to the previous page, except that a previous tab of type "SECOND_LAUNCH_WEB" or
     * "SECOND_LAUNCH_SDK" sends the pager to page 0 instead; a parse error keeps previousPage.
     */
    public void restorePreviousPage(int from) {
        if (viewPager != null) {
            if (tabItems != null) {
                ServiceItemInfo info = tabItems.get(previousPage);
                String tabType = null;
                try {
                    JSONObject jsonObject = new JSONObject(info.getValue());
                    JSONObject object = jsonObject.getJSONObject("launchParams");
                    tabType = object.optString("tab");
                    if (TextUtils.equals(tabType, "SECOND_LAUNCH_WEB") ||
                            TextUtils.equals(tabType, "SECOND_LAUNCH_SDK")) {
                        previousPage = 0;
                    }
                } catch (JSONException e) {

                }
            }
            viewPager.setCurrentItem(previousPage);
        }
    }
}
