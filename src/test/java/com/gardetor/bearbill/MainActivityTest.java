/*
 * Drives the splash and main screens in Robolectric with a paused main looper, against the local
 * server that ServerTestBase starts and points the app at. The tests cover the guide, tabs built
 * from the server's reply, deep links, tab logging and badges, notification actions, the drawer,
 * startup data, push dialogs, the back press, reload after failure, popup order and guide rewards.
 * Replies arrive on server threads, so each test polls through await, which idles the main looper
 * in 20 ms steps until a condition holds or 30 s pass. A main intent without FIRST_OPEN acts as a
 * first start, while openMain sets it false and waits for the tab bar. Activity results are handed
 * between screens by hand with receiveResult.
 */
package com.gardetor.bearbill;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.gardetor.bearbill.fragment.GuideFragment;
import com.gardetor.bearbill.fragment.WeatherFragment;
import com.igexin.sdk.PushManager;
import com.quavafen.account.ForceLoginActivity;
import com.quavafen.ad.chuanshanjia.activity.UserPrivateActivity;
import com.quavafen.ad.chuanshanjia.dialog.CommentAdDialogFragment;
import com.quavafen.push.PushIntentService;
import com.quavafen.push.center.PushCenterActivity;
import com.quavafen.webview.appinterface.WebAppInterface;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import ad.banner.feed.AppApi;
import app.city.CityDatabase;
import app.common.launch.PageLauncher;
import com.gardetor.bearbill.bean.CityInfo;
import app.model.PlaceholderModel;
import app.util.AppPrefs;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start and main screen: splash, tab bar, tab switching and badges, deep links, notification actions, drawer, startup data, push dialog, back and reload. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainActivityTest extends ServerTestBase {

    /**
     * The main screens stay up after each test: replies still on their way (the guide, the tabs) land on them now,
     * not in the next test's start-up, where their layout pass finds no application.
     */
    @After
    public void letLateRepliesIn() throws Exception {
        // Runs for a fixed 1.5 s of wall time with no condition to stop early. Each 20 ms step
        // idles the looper, and the sleep between steps gives the server threads time to deliver
        // their replies.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void launcherStartOpensTheSplash() {
        // The intent carries no FIRST_OPEN, so this is a first start. After setup and pause, the
        // splash must be the next activity the main screen started.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup().pause();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // the splash covers the main screen, which stops, and still shows the first start's guide pages
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        // The main screen is stopped before the splash finishes its launch, as it is when the
        // splash covers it. The guide must still be put into splash_container once the looper
        // idles.
        main.stop();
        splash.onLaunchFinish();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.getSupportFragmentManager().findFragmentById(R.id.splash_container) instanceof GuideFragment);
    }

    @Test
    public void guidePagesRestoredWithTheSplashStillEndIt() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.get().onLaunchFinish();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate rebuilds the splash as a configuration change would. The guide comes back from
        // the fragment manager rather than being added again, and its start button must still
        // finish the splash.
        controller.recreate();
        final SplashActivity splash = controller.get();
        GuideFragment guide = (GuideFragment) splash.getSupportFragmentManager().findFragmentById(R.id.splash_container);
        guide.onClick(guide.startButton);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return splash.isFinishing();
            }
        });
    }

    @Test
    public void activationBuildsTheTabsFromTheServer() throws Exception {
        // The screen is held paused so that the activation event is posted before resume, as
        // happens when the splash closes over it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup().pause();
        final MainActivity activity = controller.get();
        // The splash posts the activation as it closes, and the main screen comes back
        EventBus.getDefault().postSticky(new PlaceholderModel());
        controller.resume();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.tabsContainer.getChildCount() > 0;
            }
        });
        // The server's tab config gives 11 tabs. The pager adapter must count the same number as
        // the tab views, with 天气 at position 0 and 我的 at position 10.
        assertEquals(11, activity.tabsContainer.getChildCount());
        assertEquals(11, activity.pagerAdapter.getCount());
        assertEquals("天气", ((TextView) activity.tabsContainer.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("我的", ((TextView) activity.tabsContainer.getChildAt(10).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void deepLinkSelectsTheTab() throws Exception {
        ActivityController<MainActivity> controller = openMain(mainIntent());
        MainActivity activity = controller.get();
        // openMain lands on tab 0. openTab then delivers a launch_main_tab intent through
        // newIntent, and CHART is found at position 4.
        assertEquals(0, activity.viewPager.getCurrentItem());
        openTab(controller, "CHART");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(4, activity.viewPager.getCurrentItem());
        // A page's launch reaches the one main screen of the task (singleTask) as a new intent
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, activity.getPackageManager()
                .getActivityInfo(activity.getComponentName(), 0).launchMode);
        // PageLauncher starts an activity rather than switching the pager itself. The test hands
        // that started intent to newIntent, as singleTask delivery would, and CALENDAR then
        // selects position 2.
        PageLauncher.launch(activity, "{\"launch\":\"launch_main_tab\",\"launchParams\":{\"code\":\"CALENDAR\"}}");
        controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(2, activity.viewPager.getCurrentItem());
        // An unknown tab code leaves the current tab where it was.
        openTab(controller, "NO_SUCH_TAB");
        assertEquals(2, activity.viewPager.getCurrentItem());
    }

    /**
     * Polls until the server's records for this path contain the text, because the app sends its
     * logs from background threads.
     */
    private static void awaitRecord(final String path, final String text) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return server.records(path).toString().contains(text);
            }
        });
    }

    @Test
    public void tapAndSwipeSwitchTheTabAndLogTheView() throws Exception {
        MainActivity activity = openMain(mainIntent()).get();
        // Resets the server's records, so the log checks that follow only see entries made after
        // this point.
        server.reset();
        // A tap on tab 3 must move the pager to it and also send a view log naming 记账.
        activity.tabsContainer.getChildAt(3).performClick();
        assertEquals(3, activity.viewPager.getCurrentItem());
        awaitRecord("/cash-statistics/log", "记账");
        // A swipe, done here with setCurrentItem, must move the selected state along the tab bar
        // and log 图表. The same log also carries the view_tab_icon event.
        activity.viewPager.setCurrentItem(4, true);
        assertTrue(activity.tabsContainer.getChildAt(4).isSelected());
        assertFalse(activity.tabsContainer.getChildAt(3).isSelected());
        awaitRecord("/cash-statistics/log", "图表");
        assertTrue(server.records("/cash-statistics/log").toString().contains("view_tab_icon"));
    }

    @Test
    public void tabBadgesShowDotAndNumberUntilTheTabIsTapped() throws Exception {
        MainActivity activity = openMain(mainIntent()).get();
        // Two seconds of looper time let delayed badge work run before the test starts polling.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(2, java.util.concurrent.TimeUnit.SECONDS);
        View calendar = activity.tabsContainer.getChildAt(1);
        final View discover = activity.tabsContainer.getChildAt(9);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return discover.findViewById(R.id.red_point_number).getVisibility() == View.VISIBLE;
            }
        });
        // Tab 1 shows a plain dot, tab 9 shows a number view reading 新, and tab 2 shows no badge.
        // Tapping tab 1 must hide its dot.
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.red_point).getVisibility());
        TextView number = (TextView) discover.findViewById(R.id.red_point_number);
        assertEquals(View.VISIBLE, number.getVisibility());
        assertEquals("新", number.getText().toString());
        assertEquals(View.INVISIBLE, activity.tabsContainer.getChildAt(2).findViewById(R.id.red_point).getVisibility());
        calendar.performClick();
        assertEquals(View.INVISIBLE, calendar.findViewById(R.id.red_point).getVisibility());
    }

    @Test
    public void notificationActionOpensItsScreenOnce() throws Exception {
        // The notification action rides on the launch intent as JSON. Its showMsgType of 1 must
        // reach the message center as key_message_showtype.
        MainActivity activity = openMain(mainIntent().putExtra(MainActivity.EXTRA_NOTIFY_ACTION,
                "{\"launch\":\"launch_vc_message_center\",\"launchParams\":{\"showMsgType\":1}}")).get();
        Intent next;
        // Other screens may start first during setup, so the loop skips those intents until it
        // reaches the message center's. It fails if the queue runs out first.
        do {
            next = shadowOf(activity).getNextStartedActivity();
            assertNotNull(next);
        } while (next.getComponent() == null || !PushCenterActivity.class.getName().equals(next.getComponent().getClassName()));
        assertEquals(1, next.getIntExtra("key_message_showtype", -1));
        // After the action has run, the extra is left as an empty string, so the same intent does
        // not open the screen a second time.
        assertEquals("", activity.getIntent().getStringExtra(MainActivity.EXTRA_NOTIFY_ACTION));
    }

    @Test
    public void drawerShowsLoginAndTheServiceItems() throws Exception {
        final MainActivity activity = openMain(mainIntent()).get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the drawer list has filled from the server. A signed-out user then
                // sees 2 items and the 点我登录 prompt.
                return activity.recyclerView.getAdapter().getItemCount() > 0;
            }
        });
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.loginView.getVisibility());
        assertEquals("点我登录", activity.loginView.getText().toString());
        // Tapping the login text starts a screen whose class name ends in .wxapi.WXEntryActivity.
        // Only that suffix is checked.
        activity.loginView.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(next.getComponent().getClassName().endsWith(".wxapi.WXEntryActivity"));
    }

    @Test
    public void startupDataPostsTheNotificationAndStoresTheAbFields() throws Exception {
        openMain(mainIntent()).get();
        final NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until a notification has been posted and the field names have been stored.
                // The stored names must then be exactly home_style and reward_dialog_style.
                return !shadowOf(nm).getAllNotifications().isEmpty() && !AppPrefs.getFieldNames().isEmpty();
            }
        });
        assertEquals(new HashSet<>(Arrays.asList("home_style", "reward_dialog_style")), AppPrefs.getFieldNames());
    }

    @Test
    public void pushMessageShowsTheDialogAndReportsShowAndClick() throws Exception {
        MainActivity activity = openMain(mainIntent()).get();
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        // The push broadcast leads to a started service that carries gt_payload. The loop passes
        // over other started services until it finds that one.
        app.sendBroadcast(new Intent(PushManager.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra("payload", "{\"messageId\":\"m1\",\"messageType\":2,\"title\":\"新消息\",\"content\":\"今天记账了吗\"}"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent service;
        do {
            service = shadowOf(app).getNextStartedService();
            assertNotNull(service);
        } while (service.getStringExtra("gt_payload") == null);
        // Robolectric does not run started services by itself, so the test builds
        // PushIntentService on that intent and delivers the start command to it.
        Robolectric.buildService(PushIntentService.class, service).create().startCommand(0, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The dialog shows the payload's title. Showing the dialog and tapping confirm each add a
        // record on the push statistics path, show and then click.
        assertTrue(activity.pushDialog.isShowing());
        assertEquals("新消息", ((TextView) activity.pushDialog.findViewById(R.id.tv_title)).getText().toString());
        awaitRecord("/cash-app/push/statistics", "show");
        activity.pushDialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(activity.pushDialog.isShowing());
        awaitRecord("/cash-app/push/statistics", "click");
    }

    @Test
    public void backPressedTwiceExits() throws Exception {
        MainActivity activity = openMain(mainIntent()).get();
        // The first back press only shows the toast. The second press finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("再次点击退出应用", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedTabLoadShowsNoDataAndRetryBuildsTheTabs() throws Exception {
        // The port is kept so the server can come back on it, because the app's base URL was fixed
        // to that port when the class started.
        int port = server.getPort();
        server.stop();
        // With the server down, the tab request fails. The no-data view appears and no tabs are
        // built.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, mainIntent().putExtra(MainActivity.FIRST_OPEN, false)).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.noDataView.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(0, activity.tabsContainer.getChildCount());
        // The new server is put back in the shared field, so the tests that follow and stopServer
        // use it.
        server = new Server(port).start();
        // The refresh button sends the request again. On success the no-data view is gone and all
        // 11 tabs are built.
        activity.noDataView.findViewById(R.id.bt_refresh).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.tabsContainer.getChildCount() > 0;
            }
        });
        assertEquals(View.GONE, activity.noDataView.getVisibility());
        assertEquals(11, activity.tabsContainer.getChildCount());
    }

    /** Waits until the app has started the given screen and returns its intent. */
    private static Intent awaitStarted(final Class<?> screen) throws Exception {
        // A one-element array lets the anonymous Callable hand its result back out.
        final Intent[] found = new Intent[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                Intent next;
                // Each poll drains every started intent and keeps the last one for the wanted
                // screen. Intents for other screens are dropped.
                while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                        found[0] = next;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    @Test
    public void closingTheNewbieBonusShowsTheUpdatePromptAndFillsTheWeatherTab() throws Exception {
        server.reset();
        freshPopupQueue();
        CityDatabase db = new CityDatabase(RuntimeEnvironment.getApplication());
        // A saved city gives the weather tab something to fill. The test removes it at the end,
        // because the city database outlives the test.
        CityInfo city = new CityInfo("广州", "guang zhou", "440100", "020", "", 0, 1);
        db.recordSelectCity(city);
        MainActivity activity = openMain(mainIntent()).get();
        final FragmentManager fm = activity.getSupportFragmentManager();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the newbie bonus dialog is on screen and the update check has
                // reached the server.
                return fm.findFragmentByTag("NEW_BONUS") != null && !server.records("/cash-app/version/check-update").isEmpty();
            }
        });
        // the update answer arrives while the bonus dialog is on screen (the day is marked when it is queued)
        final android.content.SharedPreferences sp = activity.getSharedPreferences("update_app_sp_name", 0);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return sp.contains("is_tody");
            }
        });
        // The weather tab is found among the manager's fragments, keeping the last match. It must
        // still be empty while the bonus is open.
        WeatherFragment weather = null;
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof WeatherFragment) {
                weather = (WeatherFragment) fragment;
            }
        }
        final WeatherFragment weatherTab = weather;
        assertTrue(weatherTab.itemFragments.isEmpty());
        // The page's close button
        CommentAdDialogFragment bonus = (CommentAdDialogFragment) fm.findFragmentByTag("NEW_BONUS");
        ((WebAppInterface) shadowOf(bonus.webView).getJavascriptInterface("Platform")).closePage();
        // The coin animation plays for 1.8 s before the tab fills
        shadowOf(android.os.Looper.getMainLooper()).idleFor(2, java.util.concurrent.TimeUnit.SECONDS);
        // Once the bonus has closed, the weather tab fills and the update dialog that waited
        // behind the bonus appears with the server's message.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !weatherTab.itemFragments.isEmpty();
            }
        });
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(update.isShowing());
        assertEquals("修复问题，提升稳定性", shadowOf(update).getMessage().toString());
        db.removeSelectCity(city);
    }

    @Test
    public void agreeingToThePrivacyTermsOpensForcedLoginWhenTheServerAsks() throws Exception {
        freshPopupQueue();
        int port = server.getPort();
        // The server's config is changed so that needLogin is true. The finally block restarts the
        // server on its shipped data at the same port.
        restartServerWithEdited("config.json", text -> text.replace("\"needLogin\": false", "\"needLogin\": true"));
        try {
            // The newbie bonus was skipped before, so the guide stays closed and the privacy terms come first
            AppApi.getInstance().skipNewbieBonus(null);
            // The skip is awaited on the server, so the bonus counts as skipped before the main
            // screen starts.
            awaitRecord("/cash-app/newbie-bonus/skip", "skip");
            // A first start followed by the activation event brings up the privacy terms first.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup().get();
            EventBus.getDefault().postSticky(new PlaceholderModel());
            Intent privacy = awaitStarted(UserPrivateActivity.class);
            UserPrivateActivity terms = Robolectric.buildActivity(UserPrivateActivity.class, privacy).setup().get();
            terms.agreeView.performClick();
            // Robolectric does not pass results between activities, so the terms screen's result
            // is handed to the main screen by hand. Agreeing while needLogin is true must then
            // start the forced login screen.
            shadowOf(activity).receiveResult(privacy, shadowOf(terms).getResultCode(), shadowOf(terms).getResultIntent());
            assertNotNull(awaitStarted(ForceLoginActivity.class));
        } finally {
            server.stop();
            server = new Server(port).start();
        }
    }

    @Test
    public void firstStartGuideButtonMarksTheGuideFinishedAndAsksWhetherToSignIn() throws Exception {
        server.reset();
        freshPopupQueue();
        // A first start (no FIRST_OPEN) followed by activation leads to the guide screen, possibly
        // after the newbie-bonus page.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup().get();
        EventBus.getDefault().postSticky(new PlaceholderModel());
        // The newbie-bonus page, when its answer comes first, holds the guide back until it closes
        final FragmentManager fm = activity.getSupportFragmentManager();
        final Intent[] guideStart = new Intent[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                Intent next;
                // Each poll drains the started intents to look for the guide screen. Until the
                // guide is found, it closes the bonus page whenever that page is resumed, because
                // either one may answer first.
                while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    if (NewGuideNativeDialogActivity.class.getName().equals(next.getComponent().getClassName())) {
                        guideStart[0] = next;
                    }
                }
                CommentAdDialogFragment bonus = (CommentAdDialogFragment) fm.findFragmentByTag("NEW_BONUS");
                if (guideStart[0] == null && bonus != null && bonus.isResumed()) {
                    ((WebAppInterface) shadowOf(bonus.webView).getJavascriptInterface("Platform")).closePage();
                }
                return guideStart[0] != null;
            }
        });
        NewGuideNativeDialogActivity guide = Robolectric.buildActivity(NewGuideNativeDialogActivity.class, guideStart[0]).setup().get();
        guide.findViewById(R.id.tv_confirm).performClick();
        // The guide's result is handed back by hand. It must mark the guide finished, toast 0.3
        // yuan and send a login/switch request to the server.
        shadowOf(activity).receiveResult(guideStart[0], shadowOf(guide).getResultCode(), shadowOf(guide).getResultIntent());
        assertTrue(AppPrefs.isFinishNewGuid());
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_to_install);
        assertEquals("0.3元现金已到账！", text.getText().toString());
        awaitRecord("/cash-app/user/login/switch", "login/switch");
    }

    @Test
    public void aFinishedGuideToastsItsCashAmount() throws Exception {
        MainActivity activity = openMain(mainIntent()).get();
        // 300 is 0.03 yuan; as a double 0.03 lies just below it, and must not round down to 0.02
        activity.onActivityResult(12, MainActivity.RESULT_OK,
                new Intent().putExtra("is_finish_new_guide", true).putExtra("result_amount", 300));
        // The amount text sits in the toast's custom view, and for 300 it must read 0.03 with two
        // decimals.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_to_install);
        assertEquals("0.03元现金已到账！", text.getText().toString());
    }
}
