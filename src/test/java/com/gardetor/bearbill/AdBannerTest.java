/*
 * Robolectric tests of ad display. One test attaches ADFragment for ad space 311 and checks that
 * an express view still appears when the first entry's code id is named in stub.ad.nofill, and
 * that both code ids reach the stats log. The other tests drive AdBannerLoader directly through
 * awaitInFrame for scenes 113 and 100. clearNoFill removes the property after each test so no
 * later test inherits it.
 */
package com.gardetor.bearbill;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.gardetor.bearbill.fragment.ADFragment;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.quavafen.ad.chuanshanjia.bean.AdInfoBean;

import ad.banner.feed.AdBannerLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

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
        // The wait includes the show_ad stat, so the log assertions below don't run before the
        // show is recorded.
        await(() -> fragment.flAdContainer.getChildCount() > 0
                && server.records("/cash-statistics/log").toString().contains("show_ad"));
        assertTrue(fragment.flAdContainer.getChildAt(0) instanceof NativeExpressADView);
        String log = server.records("/cash-statistics/log").toString();
        // The failed first entry must be logged with its code id, and the second entry's id must
        // also appear in the log.
        assertTrue(log.contains("request_ad_failed") && log.contains("945311001"));
        assertTrue(log.contains("4011311002"));
    }

    @Test
    public void scene113ShowsTheAdInItsLoadingFrame() throws Exception {
        awaitInFrame(AdBannerLoader.SCENE_113, R.id.fl_conten, ad("GDT", "4011311002", "INFORMATION_STEAM"));
    }

    @Test
    public void aFailedInterstitialLoadMovesOnToTheNextAd() throws Exception {
        System.setProperty("stub.ad.nofill", "945000001");
        // The interstitial entry comes first and its code id is set in stub.ad.nofill. The test
        // passes only once the second entry's express view fills the frame.
        awaitInFrame(AdBannerLoader.SCENE_100, R.id.fl_root,
                ad("MANIS", "945000001", "EXPRESS_INTERSTITIAL_AD"), ad("GDT", "4011311002", "INFORMATION_STEAM"));
    }

    private static AdInfoBean ad(String comeId, String codeId, String showType) {
        AdInfoBean ad = new AdInfoBean();
        ad.setComeId(comeId);
        ad.setCodeId(codeId);
        ad.setShowType(showType);
        // Every entry built here uses the same render type; only source, code id and show type
        // vary.
        ad.setRenderType("EXPRESS_AD");
        return ad;
    }

    /** Loads the ads in the scene and waits for the GDT express view in the scene's frame. */
    private static void awaitInFrame(int scene, final int frame, AdInfoBean... ads) throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        new AdBannerLoader(activity).loadAd(Arrays.asList(ads), scene, container, null);
        // findViewById searches the container's whole tree, so the loader may add the frame
        // anywhere below it. The condition holds only once that frame's first child is the express
        // view.
        await(() -> container.findViewById(frame) != null
                && ((ViewGroup) container.findViewById(frame)).getChildAt(0) instanceof NativeExpressADView);
    }
}
