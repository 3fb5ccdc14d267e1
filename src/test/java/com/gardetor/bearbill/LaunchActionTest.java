/*
 * Exercises PageLauncher with JSON of the form {"launch": name, "launchParams": {...}}, built by
 * launchJson, and checks the intent each action name leads to. Screen-starting actions are checked
 * by component and extras. The toast action and an unknown name must start nothing, and for the
 * unknown name createIntent must also return null. The dialog action uses the popup queue, which
 * is reset first. The last test opens the web activity from createIntent's intent and calls the
 * object registered as "Platform" directly, as page script would.
 */
package com.gardetor.bearbill;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.quavafen.webview.ContentWebViewActivity;
import com.quavafen.webview.appinterface.WebAppInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.launch.PageLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch actions through PageLauncher's strategy chain, and the app's own web page with its JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActionTest extends ServerTestBase {

    /**
     * Example: launchJson("launch_main_tab", {"tab":1}) gives
     * {"launch":"launch_main_tab","launchParams":{"tab":1}}. The main-tab test expects this exact
     * string back as an extra.
     */
    private static String launchJson(String launch, JSONObject params) throws Exception {
        return new JSONObject().put("launch", launch).put("launchParams", params).toString();
    }

    @Test
    public void webViewLaunchStartsTheWebPageWithItsUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Nothing is fetched from the address with port 1; only the intent's extras are compared.
        PageLauncher.launch(app, launchJson("launch_vc_webView",
                new JSONObject().put("htmlUrl", "http://127.0.0.1:1/x").put("title", "t")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ContentWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/x", started.getStringExtra(ContentWebViewActivity.KEY_URL));
        assertEquals("t", started.getStringExtra(ContentWebViewActivity.KEY_TITLE));
    }

    @Test
    public void mainTabLaunchStartsMainActivityWithTheJump() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String json = launchJson("launch_main_tab", new JSONObject().put("tab", 1));
        PageLauncher.launch(app, json);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The whole launch JSON, not just the tab number, reaches MainActivity in
        // "extra_jump_string".
        assertEquals(json, started.getStringExtra("extra_jump_string"));
    }

    @Test
    public void nativeCalendarLaunchStartsTheCalendar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PageLauncher.launch(app, launchJson("launch_vc_native", new JSONObject().put("page", "PAGE_CALENDAR")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CalendarActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void unknownLaunchStartsNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String json = launchJson("launch_no_such_thing", new JSONObject().put("htmlUrl", "http://127.0.0.1:1/x"));
        // Both paths are checked for the unknown name: createIntent returns null, and launch
        // neither throws nor starts an activity.
        assertNull(PageLauncher.createIntent(app, json));
        PageLauncher.launch(app, json);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void toastLaunchShowsItsTextAndStartsNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PageLauncher.launch(app, launchJson("launch_vc_toast", new JSONObject().put("text", "saved")));
        // Idled before reading, in case the toast is posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void wechatLoginLaunchShowsThePopupWhoseButtonStartsTheSignIn() throws Exception {
        // This action goes through the popup queue, so state left there by earlier tests is
        // cleared first.
        freshPopupQueue();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentWebViewActivity.class)
                .putExtra(ContentWebViewActivity.KEY_URL, server.baseUrl() + "clearApp/invite");
        ContentWebViewActivity activity = Robolectric.buildActivity(ContentWebViewActivity.class, intent).setup().get();
        // Launching from the activity, not the application, means the sign-in start is read from
        // the activity's shadow below.
        PageLauncher.launch(activity, launchJson("launch_vc_dialog_wechatLogin", new JSONObject()));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(popup.isShowing());
        popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Only the class-name suffix is compared, so the package in front of ".wxapi" may vary.
        assertTrue(started.getComponent().getClassName().endsWith(".wxapi.WXEntryActivity"));
    }

    @Test
    public void webPageLoadsTheUrlAndItsBridgeWorks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The base address comes from the "bearbill.server" system property, not the server field,
        // so this test needs that property set.
        String url = System.getProperty("bearbill.server") + "bookkeeping_service/index.html";
        Intent intent = PageLauncher.createIntent(app, launchJson("launch_vc_webView",
                new JSONObject().put("htmlUrl", url).put("title", "Bill")));
        ActivityController<ContentWebViewActivity> controller =
                Robolectric.buildActivity(ContentWebViewActivity.class, intent).setup();
        ContentWebViewActivity activity = controller.get();
        // Lets posted setup work finish before the loaded URL and the registered interface are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = activity.webView;
        assertNotNull(webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // The bridge is looked up under the name "Platform", the name page script uses to reach
        // it.
        Object bridge = shadowOf(webView).getJavascriptInterface("Platform");
        assertNotNull(bridge);

        ((WebAppInterface) bridge).toast("hello from page");
        // Each bridge call is followed by an idle so any work it posts to the main thread runs
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello from page", ShadowToast.getTextOfLatestToast());

        ((WebAppInterface) bridge).launch(launchJson("launch_vc_native",
                new JSONObject().put("page", "PAGE_CALENDAR")));
        shadowOf(Looper.getMainLooper()).idle();
        // Starts made through the bridge are recorded on the activity, not on the application.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CalendarActivity.class.getName(), started.getComponent().getClassName());

        ((WebAppInterface) bridge).closePage();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
