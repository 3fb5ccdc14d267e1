/*
 * Drives the two dialog-style web activities against the test server and checks what their shadow
 * WebViews recorded instead of rendering anything. The first test reaches the no-data view by
 * feeding an error and full progress straight into the WebView's clients. The third reaches it by
 * letting main-looper time pass. Both then press retry. The second registers a local receiver
 * before the full-screen dialog exists, so the broadcast sent on back can be counted.
 */
package com.gardetor.bearbill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quavafen.webview.DialogMatchWebViewActivity;
import com.quavafen.webview.DialogWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dialog web pages: the page with its header, the no-data view's retry also after a timeout, closing by a tap outside or back. */
@RunWith(RobolectricTestRunner.class)
public class DialogWebTest extends ServerTestBase {

    @Test
    public void dialogPageLoadsRetriesAfterAnErrorAndClosesOnATapOutside() {
        String url = server.baseUrl() + "clearApp/dialog";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogWebViewActivity.class)
                .putExtra(DialogWebViewActivity.KEY_URL, url)
                .putExtra(DialogWebViewActivity.KEY_USE_POST, false);
        DialogWebViewActivity activity = Robolectric.buildActivity(DialogWebViewActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(url, web.getLastLoadedUrl());
        // Only checks that the "phead" header value starts with "{", so it looks like a JSON
        // object; its fields are not inspected.
        assertTrue(web.getLastAdditionalHttpHeaders().get("phead").startsWith("{"));

        // These client calls act as a failed load. The no-data view is expected only after
        // progress 100 marks the load as ended with the error recorded.
        web.getWebViewClient().onReceivedError(activity.webView, -2, "net::ERR_CONNECTION_REFUSED", url);
        web.getWebChromeClient().onProgressChanged(activity.webView, 100);
        assertEquals(View.VISIBLE, activity.noDataView.getVisibility());
        // Moving the last loaded URL to about:blank means the equality after the click proves the
        // retry reloaded the original URL.
        activity.webView.loadUrl("about:blank");
        activity.noDataView.findViewById(R.id.bt_refresh).performClick();
        assertEquals(View.GONE, activity.noDataView.getVisibility());
        assertEquals(url, web.getLastLoadedUrl());

        // dialogLayout is the area around the page, so clicking it acts as a tap outside.
        activity.dialogLayout.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fullDialogPageClosesOnBackAndTellsTheGuide() {
        // Filled by the receiver below; a size of one after back means exactly one dismiss
        // broadcast arrived.
        final List<String> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter("action.fragment.dimiss"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogMatchWebViewActivity.class)
                .putExtra("key_url", server.baseUrl() + "clearApp/guide");
        DialogMatchWebViewActivity activity = Robolectric.buildActivity(DialogMatchWebViewActivity.class, intent).setup().get();
        activity.onBackPressed();
        // Local broadcasts are delivered through the main looper, so it is idled before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(1, heard.size());
    }

    @Test
    public void dialogPageRetriedAfterATimeoutShowsThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogWebViewActivity.class)
                .putExtra(DialogWebViewActivity.KEY_URL, server.baseUrl() + "clearApp/dialog")
                .putExtra(DialogWebViewActivity.KEY_USE_POST, false);
        DialogWebViewActivity activity = Robolectric.buildActivity(DialogWebViewActivity.class, intent).setup().get();
        // Advancing 31 seconds of looper time runs any delayed task due within that span, so the
        // no-data view shows without any error being fed in.
        shadowOf(Looper.getMainLooper()).idleFor(31, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.noDataView.getVisibility());

        activity.noDataView.findViewById(R.id.bt_refresh).performClick();
        // The retry alone is not asserted to reveal the WebView; full progress is what the check
        // below relies on.
        shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 100);
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
    }
}
