/*
 * Follows one download ad from click to install on a bare FragmentActivity that hosts the ad
 * fragment. It polls with await because the ad, the download and the statistics log all arrive
 * asynchronously. Overlay permission is granted first so the progress window can be added to the
 * window manager. The test reads that window's text twice, then checks the install intent's type
 * and the events the server recorded.
 */
package com.gardetor.bearbill;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.gardetor.bearbill.fragment.ADFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import ad.banner.feed.helper.FloatWindowController;
import app.util.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An app-download ad (space 313, marked so in the ad data) clicked on the ad fragment. */
@RunWith(RobolectricTestRunner.class)
public class DownloadAdTest extends ServerTestBase {

    @Test
    public void clickingADownloadAdShowsTheProgressWindowThenTheInstallPrompt() throws Exception {
        AppPrefs.setUserDefinition(true);
        ShadowSettings.setCanDrawOverlays(true);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final ADFragment fragment = ADFragment.newInstance(313L);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final ArrayList<View> ads = new ArrayList<>();
        // findViewsWithText adds views whose text matches "Ad"; polling repeats until the ad has
        // been put into the container.
        await(() -> {
            fragment.flAdContainer.findViewsWithText(ads, "Ad", View.FIND_VIEWS_WITH_TEXT);
            return !ads.isEmpty();
        });
        ads.get(0).performClick();

        final FloatWindowController window = FloatWindowController.getInstance();
        await(window::isShowing);
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        // The progress window is taken as the most recently added window view, so nothing else may
        // be added after it.
        TextView progress = (TextView) views.get(views.size() - 1);
        assertTrue(progress.getText().toString().contains("正在下载"));

        await(() -> window.getStatus() == FloatWindowController.STATUS_FINISHED);
        assertTrue(progress.getText().toString().contains("下载完成"));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // This MIME type marks an Android package, the type an install prompt is started with.
        assertEquals("application/vnd.android.package-archive", install.getType());

        // Waiting for "installed" first means the log is read after the last event. The next line
        // then needs the active and finished events and the number 945313001 in those same
        // records.
        await(() -> server.records("/cash-statistics/log").toString().contains("installed"));
        String log = server.records("/cash-statistics/log").toString();
        assertTrue(log.contains("download_active") && log.contains("download_finished") && log.contains("945313001"));
    }
}
