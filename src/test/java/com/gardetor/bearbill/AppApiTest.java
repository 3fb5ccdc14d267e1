/*
 * Robolectric tests that call the app's API clients against the inherited server and check the
 * parsed replies. They cover main tabs, weather for one city and for several, the calendar tab for
 * two dates, a stats log entry, and an ad-space request made while the server is stopped. Each
 * test stores its callback result in an AtomicReference, waits in await until the reference is
 * set, then asserts. Several failure callbacks store an empty object so the wait still ends and
 * the assertions fail instead.
 */
package com.gardetor.bearbill;

import com.gardetor.bearsports.bean.StatusResultResponse;
import com.quavafen.carlife.bean.ServiceItemInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import ad.banner.feed.AppApi;
import app.config.MainTabCache;
import cash.statistics.CashStatLogger;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The app's server clients against the stand-in: tabs, weather, calendar and stats. */
@RunWith(RobolectricTestRunner.class)
public class AppApiTest extends ServerTestBase {

    @Test
    public void tabsComeFromTheServer() throws Exception {
        // The AtomicReference carries the result from the callback to the test thread, where await
        // polls it.
        final AtomicReference<ArrayList<ServiceItemInfo>> tabs = new AtomicReference<>();
        MainTabCache.getInstance().loadTabs(new MainTabCache.TabsCallback() {
            @Override
            public void onSuccess3(ArrayList<ServiceItemInfo> infoList) {
                tabs.set(infoList);
            }

            // A failure stores nothing, so the wait condition is never met for this test.
            @Override
            public void onFailed3(String msg) {
            }
        });
        await(new Callable<Boolean>() {
            public Boolean call() {
                return tabs.get() != null;
            }
        });
        assertTrue(tabs.get().size() > 5);
        assertNotNull(tabs.get().get(0).getValue());
    }

    @Test
    public void weatherOfAKnownCityAndFailureForAnUnknownOne() throws Exception {
        final AtomicReference<StatusResultResponse> known = new AtomicReference<>();
        final AtomicReference<StatusResultResponse> unknown = new AtomicReference<>();
        AppApi.getInstance().fetchWeatherHome("440100", new AppApi.StatusCallback() {
            public void onSuccess(StatusResultResponse data) {
                known.set(data);
            }

            // A failure for the known city stores an empty response so the wait ends and the
            // status check below fails instead.
            public void onFailed(String errorMsg) {
                known.set(new StatusResultResponse());
            }
        });
        AppApi.getInstance().fetchWeatherHome("999999", new AppApi.StatusCallback() {
            public void onSuccess(StatusResultResponse data) {
                unknown.set(data);
            }

            // onFailed stores nothing here, so the test requires the unknown code to come back
            // through onSuccess with status 0.
            public void onFailed(String errorMsg) {
            }
        });
        await(new Callable<Boolean>() {
            public Boolean call() {
                return known.get() != null && unknown.get() != null;
            }
        });
        assertEquals(Integer.valueOf(1), known.get().getResult().getStatus());
        assertNotNull(known.get().getData());
        assertEquals(Integer.valueOf(0), unknown.get().getResult().getStatus());
    }

    @Test
    public void citiesWeatherLeavesEmptyOnlyAnUnknownCode() throws Exception {
        final AtomicReference<StatusResultResponse> reply = new AtomicReference<>();
        AppApi.getInstance().fetchWeatherByCities(Arrays.asList("440100", "110000", "999999"), new AppApi.StatusCallback() {
            public void onSuccess(StatusResultResponse data) {
                reply.set(data);
            }

            public void onFailed(String errorMsg) {
                reply.set(new StatusResultResponse());
            }
        });
        await(new Callable<Boolean>() {
            public Boolean call() {
                return reply.get() != null;
            }
        });
        // The data is cast to a map whose cityWeather entry maps each requested city code to
        // fields such as temperature.
        Map<String, Map<String, String>> weather = (Map<String, Map<String, String>>) ((Map<String, Object>) reply.get().getData()).get("cityWeather");
        assertFalse(weather.get("440100").get("temperature").isEmpty());
        assertFalse(weather.get("110000").get("temperature").isEmpty());
        // The unknown code still gets an entry, with an empty temperature rather than being left
        // out.
        assertEquals("", weather.get("999999").get("temperature"));
    }

    @Test
    public void calendarDiffersByDate() throws Exception {
        final AtomicReference<JSONObject> first = new AtomicReference<>();
        final AtomicReference<JSONObject> second = new AtomicReference<>();
        AppApi.getInstance().fetchCalendarTab("2026-12-16", callbackInto(first));
        AppApi.getInstance().fetchCalendarTab("2027-02-06", callbackInto(second));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return first.get() != null && second.get() != null;
            }
        });
        assertEquals(1, first.get().getJSONObject("result").getInt("status"));
        // The two data objects are compared as JSON text; any difference between the dates passes.
        assertFalse(first.get().getJSONObject("data").toString().equals(second.get().getJSONObject("data").toString()));
    }

    @Test
    public void statsReachTheServer() throws Exception {
        // Only the event name view_tab_icon is later looked for in the first record the server
        // stored.
        CashStatLogger.getInstance().logBasicEvent("view", "maintab", "view_tab_icon", "2", null, null, null, null, null, "日历");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !server.records("/cash-statistics/log").isEmpty();
            }
        });
        assertTrue(server.records("/cash-statistics/log").get(0).toString().contains("view_tab_icon"));
    }

    @Test
    public void adSpaceRequestTellsTheCallerWhenTheServerIsDown() throws Exception {
        final AtomicReference<JSONObject> reply = new AtomicReference<>();
        // The port is saved before stopping so the finally block can start a new Server on the
        // same port.
        int port = server.getPort();
        server.stop();
        try {
            AppApi.getInstance().requestAdSpace("r-1", "311", callbackInto(reply));
            await(new Callable<Boolean>() {
                public Boolean call() {
                    return reply.get() != null;
                }
            });
        } finally {
            // Restarting in finally brings the server back even when the request or the wait
            // throws.
            server = new Server(port).start();
        }
        // Length 0 is what callbackInto's onFailed stores, so this shows the failure reached the
        // caller's callback.
        assertEquals(0, reply.get().length());
    }

    /**
     * Adapts an AtomicReference to AppApi.JsonCallback: success stores the reply, and failure
     * stores an empty JSONObject so a waiting test still ends.
     */
    private static AppApi.JsonCallback callbackInto(final AtomicReference<JSONObject> into) {
        return new AppApi.JsonCallback() {
            public void onSuccess(JSONObject data) {
                into.set(data);
            }

            public void onFailed(String errorMsg) {
                into.set(new JSONObject());
            }
        };
    }
}
