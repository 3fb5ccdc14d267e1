/*
 * Opens MainActivity, switches its ViewPager to a given tab and inspects the fragment the pager
 * adapter reports as current. Tab 9 holds a WebFragment whose error path and retry are driven
 * through its shadow WebView clients. Tab 5 holds an X5WebFragment whose inner WebView receives
 * the back key and link overrides. The last test moves away from tab 5 with an offscreen limit of
 * 1, which destroys that tab's view, and then relays out the tab bar.
 */
package com.gardetor.bearbill;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.gardetor.bearbill.fragment.WebFragment;
import com.gardetor.bearbill.fragment.X5WebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's web tabs: their page, its header and title bar, the no-data view with retry, back handed to the page, another site's link handed to the browser, a dropped page view left alone. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebPageTest extends ServerTestBase {

    private static MainActivity openMainAtTab(final int index) throws Exception {
        final MainActivity activity = openMain(mainIntent()).get();
        // Switches without smooth scrolling, but the fragment's view appears later, so the await
        // below polls until it exists.
        activity.viewPager.setCurrentItem(index, false);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.pagerAdapter.currentFragment != null && activity.pagerAdapter.currentFragment.getView() != null;
            }
        });
        return activity;
    }

    @Test
    public void webTabLoadsItsPageWithTheHeaderAndShowsNoDataWithRetryOnError() throws Exception {
        MainActivity activity = openMainAtTab(9);
        WebFragment fragment = (WebFragment) activity.pagerAdapter.currentFragment;
        ShadowWebView web = shadowOf(fragment.webView);
        String url = server.baseUrl() + "bookkeeping_service/common?appid=3&funname=discover&isapp=1";
        assertEquals(View.VISIBLE, fragment.actionBar.getVisibility());
        ArrayList<View> titles = new ArrayList<>();
        fragment.actionBar.findViewsWithText(titles, "发现", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, titles.size());

        // An error for the page's own URL followed by progress 100 must leave the no-data view
        // showing.
        web.getWebViewClient().onReceivedError(fragment.webView, -2, "net::ERR_CONNECTION_REFUSED", url);
        web.getWebChromeClient().onProgressChanged(fragment.webView, 100);
        assertEquals(View.VISIBLE, fragment.noDataView.getVisibility());

        // Retry must hide the no-data view at once and reload the same URL with a phead header
        // whose value starts as a JSON object.
        fragment.noDataView.findViewById(R.id.bt_refresh).performClick();
        assertEquals(View.GONE, fragment.noDataView.getVisibility());
        assertEquals(url, web.getLastLoadedUrl());
        assertTrue(web.getLastAdditionalHttpHeaders().get("phead").startsWith("{"));
    }

    @Test
    public void gameTabHandsTheBackKeyToItsPage() throws Exception {
        MainActivity activity = openMainAtTab(5);
        X5WebFragment fragment = (X5WebFragment) activity.pagerAdapter.currentFragment;
        // The back key goes to the page as a javascript: URL, and the activity must not finish.
        activity.onBackPressed();
        assertEquals("javascript:onBackPressed()", shadowOf(fragment.webView.getView()).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void gameTabOpensALinkToAnotherSiteInTheBrowser() throws Exception {
        MainActivity activity = openMainAtTab(5);
        X5WebFragment fragment = (X5WebFragment) activity.pagerAdapter.currentFragment;
        ShadowWebView web = shadowOf(fragment.webView.getView());
        // Kept to show afterwards that the foreign link did not replace the loaded page.
        String loaded = web.getLastLoadedUrl();
        // Cleared so the next started activity read below is the one the link produced.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Returning true means the app handled the link itself instead of letting the WebView load
        // it.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(fragment.webView.getView(), "https://other.example/page"));
        assertEquals(loaded, web.getLastLoadedUrl());
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://other.example/page", browser.getDataString());
    }

    @Test
    public void gameTabWhoseViewWasDroppedIgnoresTheTabBarsRelayout() throws Exception {
        MainActivity activity = openMainAtTab(5);
        X5WebFragment fragment = (X5WebFragment) activity.pagerAdapter.currentFragment;
        // With one offscreen page kept, moving from tab 5 to tab 0 destroys tab 5's view, which
        // assertNull confirms.
        activity.viewPager.setOffscreenPageLimit(1);
        activity.viewPager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fragment.getView());

        // No assertion follows: the test passes if hiding the tab bar and running its animation
        // for a second throws nothing while the fragment has no view.
        activity.animateTabBar(false, 0);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }
}
