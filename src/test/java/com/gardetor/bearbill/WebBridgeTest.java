package com.gardetor.bearbill;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.quavafen.webview.ContentWebViewActivity;
import com.quavafen.webview.appinterface.WebAppInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Bridge methods with visible effects: the page copies a text, and adds a title-bar menu item that launches its action. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest extends ServerTestBase {

    @Test
    public void pageCopiesTextAndAddsAMenuItemThatLaunchesItsAction() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentWebViewActivity.class)
                .putExtra(ContentWebViewActivity.KEY_URL, server.baseUrl() + "clearApp/invite");
        ContentWebViewActivity activity = Robolectric.buildActivity(ContentWebViewActivity.class, intent).setup().get();
        WebAppInterface bridge = (WebAppInterface) shadowOf(activity.webView).getJavascriptInterface("Platform");

        bridge.copyText("A1B2");
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("A1B2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        bridge.addActionBarMenu("{\"text\":\"日历\",\"action\":{\"launch\":\"launch_vc_native\",\"launchParams\":{\"page\":\"PAGE_CALENDAR\"}}}");
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> items = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(items, "日历", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, items.size());
        assertEquals(View.VISIBLE, items.get(0).getVisibility());
        items.get(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CalendarActivity.class.getName(), started.getComponent().getClassName());
    }
}
