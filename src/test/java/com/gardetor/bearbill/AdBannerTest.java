package com.gardetor.bearbill;

import androidx.fragment.app.FragmentActivity;

import com.gardetor.bearbill.fragment.ADFragment;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** An ad space shown by the app's ad fragment, as the weather page adds it. */
@RunWith(RobolectricTestRunner.class)
public class AdBannerTest extends ServerTestBase {

    @After
    public void clearNoFill() {
        System.clearProperty("stub.ad.nofill");
    }

    @Test
    public void noFillOfTheFirstEntryShowsTheSecondAndReportsBoth() throws Exception {
        System.setProperty("stub.ad.nofill", "945311001");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final ADFragment fragment = ADFragment.newInstance(311L);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        await(() -> fragment.flAdContainer.getChildCount() > 0
                && server.records("/cash-statistics/log").toString().contains("show_ad"));
        assertTrue(fragment.flAdContainer.getChildAt(0) instanceof NativeExpressADView);
        String log = server.records("/cash-statistics/log").toString();
        assertTrue(log.contains("request_ad_failed") && log.contains("945311001"));
        assertTrue(log.contains("4011311002"));
    }
}
