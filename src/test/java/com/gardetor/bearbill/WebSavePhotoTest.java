/*
 * Loads the test server's pictures page in ContentWebViewActivity with external storage mounted
 * and both storage permissions granted, then fakes an image hit-test result on the WebView. A long
 * press must open a popup with a save entry and a cancel entry. Choosing save closes the popup,
 * and the test waits until exactly one non-empty file appears in the SdhHitImage folder of
 * external storage.
 */
package com.gardetor.bearbill;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavafen.webview.ContentWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Long press on a picture in the web page: the save/cancel popup, and saving writes the picture under SdhHitImage. */
@RunWith(RobolectricTestRunner.class)
public class WebSavePhotoTest extends ServerTestBase {

    @Test
    public void longPressOnAPictureOffersSaveAndSavingWritesTheFile() throws Exception {
        // Storage is mounted and permissions granted before the activity starts, because saving
        // writes to external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentWebViewActivity.class)
                .putExtra(ContentWebViewActivity.KEY_URL, server.baseUrl() + "clearApp/pictures");
        ContentWebViewActivity activity = Robolectric.buildActivity(ContentWebViewActivity.class, intent).setup().get();
        WebView webView = activity.webView;
        ((ShadowWebView) shadowOf(webView)).setHitTestResult(
                ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, server.baseUrl() + "img/photo.png"));

        // The hit-test result set above makes the press land on an image with the given URL; true
        // means the listener consumed the long click.
        assertTrue(shadowOf(webView).getOnLongClickListener().onLongClick(webView));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        ViewGroup content = (ViewGroup) popup.getContentView();
        // The save entry must be child 0 of the popup's content and cancel child 1.
        assertEquals("保存图片", ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals("取消", ((TextView) content.getChildAt(1)).getText().toString());

        content.getChildAt(0).performClick();
        assertFalse(popup.isShowing());
        final File dir = new File(Environment.getExternalStorageDirectory(), "SdhHitImage");
        // Waits for exactly one file with a non-zero length; a second file or an empty one keeps
        // the condition false.
        await(new Callable<Boolean>() {
            public Boolean call() {
                File[] files = dir.listFiles();
                return files != null && files.length == 1 && files[0].length() > 0;
            }
        });
    }
}
