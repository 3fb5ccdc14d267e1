/*
 * Launches the ad video action through PageLauncher from a bare FragmentActivity and waits for the
 * server's statistics log to record the ad being closed. The same log must also hold the
 * show_ad_complete event and 945306001, and music must be disabled afterwards.
 */
package com.gardetor.bearbill;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ad.SoundManager;
import app.common.launch.PageLauncher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The launch action that plays a video ad of a space, as a page or a notification starts it. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest extends ServerTestBase {

    @Test
    public void adVideoLaunchPlaysTheSpacesFirstVideoToTheEnd() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PageLauncher.launch(activity, new JSONObject().put("launch", "launch_vc_ad_video")
                .put("launchParams", new JSONObject().put("codeId", "306").put("uuid", "u-1")).toString());
        // await keeps idling the main looper until click_ad_close is in the log, and the
        // completion check then reads that same log.
        await(() -> server.records("/cash-statistics/log").toString().contains("click_ad_close"));
        String log = server.records("/cash-statistics/log").toString();
        assertTrue(log.contains("show_ad_complete") && log.contains("945306001"));
        // Background music must be disabled after the video has played through.
        assertFalse(SoundManager.getInstance().isMusicEnabled());
    }
}
