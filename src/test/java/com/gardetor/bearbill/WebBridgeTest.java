/*
 * Calls the JavaScript interface that ContentWebViewActivity registers as "Platform" directly from
 * Java, and checks the Android side of each call. Pages come from the test server or from the
 * bundled subPages asset. After a bridge call the main looper is idled, so that queued main-thread
 * work has run before anything is asserted. The tests cover copying text, adding a title-bar menu
 * item, the gold bar, the cleaning and tab-bar channels relayed to MainActivity, and answering the
 * web chrome client's file chooser with a camera photo.
 */
package com.gardetor.bearbill;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;

import com.gardetor.bearbill.clean.WarmActivity;
import com.quavafen.webview.ContentWebViewActivity;
import com.quavafen.webview.appinterface.WebAppInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.common.launch.PageLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bridge methods with visible effects: the page copies a text, adds a title-bar menu item that launches its action, shows its task's coins, and posts the main screen's channels; a camera photo answers the page's file chooser. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest extends ServerTestBase {

    @Test
    public void pageCopiesTextAndAddsAMenuItemThatLaunchesItsAction() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentWebViewActivity.class)
                .putExtra(ContentWebViewActivity.KEY_URL, server.baseUrl() + "clearApp/invite");
        ContentWebViewActivity activity = Robolectric.buildActivity(ContentWebViewActivity.class, intent).setup().get();
        // Fetched from the shadow WebView by its JavaScript name; if the activity registered it
        // under another name this would be null.
        WebAppInterface bridge = (WebAppInterface) shadowOf(activity.webView).getJavascriptInterface("Platform");

        bridge.copyText("A1B2");
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("A1B2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The JSON gives a label and an action; its launch type and page parameter must resolve to
        // CalendarActivity, as asserted after the click.
        bridge.addActionBarMenu("{\"text\":\"日历\",\"action\":{\"launch\":\"launch_vc_native\",\"launchParams\":{\"page\":\"PAGE_CALENDAR\"}}}");
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> items = new ArrayList<>();
        // Searched by label across the whole window, and exactly one match is required.
        activity.getWindow().getDecorView().findViewsWithText(items, "日历", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, items.size());
        assertEquals(View.VISIBLE, items.get(0).getVisibility());
        items.get(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CalendarActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void goldBarShowsTheTaskCoinsUnderTheOnlyTitleBarOfAnImmersivePage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentWebViewActivity.class)
                .putExtra(ContentWebViewActivity.KEY_URL, server.baseUrl() + "clearApp/invite");
        ContentWebViewActivity activity = Robolectric.buildActivity(ContentWebViewActivity.class, intent).setup().get();
        // The invite page opens immersive: the activity's action bar and the gold bar both stay
        // hidden until the page asks for the gold bar.
        assertEquals(View.GONE, activity.findViewById(R.id.action_bar).getVisibility());
        assertEquals(View.GONE, activity.lnGold.getVisibility());
        WebAppInterface bridge = (WebAppInterface) shadowOf(activity.webView).getJavascriptInterface("Platform");

        // Single-quoted JSON is used on purpose; a bound of 20 must be shown as "20金币".
        bridge.updateGoldBar("{'bound':20,'taskCode':'T1'}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.lnGold.getVisibility());
        assertEquals(View.VISIBLE, activity.lnCoin.getVisibility());
        assertEquals("20金币", activity.tvGetCoin.getText().toString());
        // A bound of 0 hides only the coin section, and as INVISIBLE, so it still takes its space
        // in the layout.
        bridge.updateGoldBar("{'bound':0,'taskCode':'T1'}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, activity.lnCoin.getVisibility());
    }

    @Test
    public void toolsPageCleansAndHidesTheTabBarThroughTheBridge() throws Exception {
        final MainActivity main = openMain(mainIntent()).get();
        // WarmActivity's launchPayload is used as a format string filled with PHONE_CLEANING;
        // PageLauncher turns it into the intent whose loaded URL is checked next.
        Intent intent = PageLauncher.createIntent(main, String.format(new WarmActivity().launchPayload, "PHONE_CLEANING", "PHONE_CLEANING", "PHONE_CLEANING"));
        ContentWebViewActivity page = Robolectric.buildActivity(ContentWebViewActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/subPages/index.html?taskCode=PHONE_CLEANING", shadowOf(page.webView).getLastLoadedUrl());
        // The \A delimiter makes Scanner return the whole asset as one token, so the check sees
        // the page's real postChannel call.
        String html = new Scanner(main.getAssets().open("subPages/index.html"), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html.contains("Platform.postChannel('to_clean', JSON.stringify({type: 0, action: 1}))"));
        WebAppInterface bridge = (WebAppInterface) shadowOf(page.webView).getJavascriptInterface("Platform");

        // The same 2 KB cache file as in UninstallTest, but here the clean request arrives through
        // the bridge rather than through EventChannels directly.
        final File junk = new File(main.getCacheDir(), "junk/old.tmp");
        junk.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(junk);
        out.write(new byte[2048]);
        out.close();
        bridge.postChannel("to_clean", "{\"type\":0,\"action\":1}");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !junk.exists() && ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertTrue(ShadowToast.getTextOfLatestToast().matches("已清理 \\d+\\.\\d\\d[KMG]B"));

        // "false" must fade MainActivity's tab bar to alpha 0; one second of looper time lets the
        // animation finish before the alpha is read.
        bridge.postChannel("main_tab_show", "false");
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(0f, main.tabsLayout.getAlpha(), 0f);
        bridge.postChannel("main_tab_show", "true");
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(1f, main.tabsLayout.getAlpha(), 0f);
    }

    /**
     * The timeout fails the test instead of letting it hang if the chooser never answers.
     */
    @Test(timeout = 20000)
    public void cameraPhotoThatStaysEmptyStillAnswersThePagesFileChooser() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentWebViewActivity.class)
                .putExtra(ContentWebViewActivity.KEY_URL, server.baseUrl() + "clearApp/invite");
        ContentWebViewActivity activity = Robolectric.buildActivity(ContentWebViewActivity.class, intent).setup().get();
        // A fake camera activity with an IMAGE_CAPTURE filter in the DEFAULT category, which
        // implicit activity intents need in order to resolve.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.CaptureActivity");
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        packages.addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(camera, filter);
        final Uri[][] chosen = new Uri[1][];
        shadowOf(activity.webView).getWebChromeClient().onShowFileChooser(activity.webView, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                chosen[0] = value;
            }
        }, null);
        // Item 1 of the chooser dialog has to start the capture intent for a result, which is read
        // next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // the app's FileProvider serves external storage under "external"
        File photo = new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external".length()));
        // The photo is left empty, as the test name says; the chooser must still answer with this
        // file.
        new FileOutputStream(photo).close();
        // RESULT_OK with no data intent; the callback must receive exactly one Uri whose path is
        // the photo file.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertNotNull(chosen[0]);
        assertEquals(1, chosen[0].length);
        assertEquals(photo.getPath(), chosen[0][0].getPath());
    }
}
