/*
 * Tests the location helper's callback order and city saving. The position comes from
 * "stub.location.*" system properties that locateInGuangzhou sets and the @After method clears, so
 * with none set a location fails. Each test starts from an empty city database returned by
 * noSavedCities. Recorder logs callbacks in arrival order and await polls for them, since results
 * arrive asynchronously. The last two tests drive the developer screen's latitude and longitude
 * fields and its confirm button.
 */
package com.gardetor.bearbill;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.city.CityDatabase;
import app.city.CitySelectionHolder;
import app.city.LocationHelper;
import app.model.StateFlag;
import com.gardetor.bearbill.bean.CityInfo;
import com.gardetor.bearbill.fragment.CalendarNewFragment;
import com.gardetor.bearsports.developer.DeveloperActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Location through the AMap stand-in saves the first city once, also when two tabs locate together; the developer screen stores a typed position. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LocationTest extends ServerTestBase {

    private CityDatabase db;

    @Before
    public void setUp() {
        // Granted before every test so location requests are not refused for lack of permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        db = noSavedCities();
    }

    /**
     * System properties last for the whole process, so clearing them here keeps a later test from
     * seeing a position. Without this, the failure case could break when run after another test.
     */
    @After
    public void clearProperties() {
        System.clearProperty("stub.location.lat");
        System.clearProperty("stub.location.lng");
        System.clearProperty("stub.location.adcode");
        System.clearProperty("stub.location.city");
    }

    /**
     * Sets the four properties together: latitude, longitude, adcode 440100 and the city name
     * "广州市" that appears in the "located" event.
     */
    private static void locateInGuangzhou() {
        System.setProperty("stub.location.lat", "23.13");
        System.setProperty("stub.location.lng", "113.26");
        System.setProperty("stub.location.adcode", "440100");
        System.setProperty("stub.location.city", "广州市");
    }

    /**
     * Turns callbacks into strings in arrival order, such as "located 广州市" then "cities", so a
     * test can compare the whole sequence in one toString.
     */
    private static class Recorder implements LocationHelper.LocationCallback {
        final List<String> events = new ArrayList<>();
        /**
         * Stays null until onCitiesLoaded runs; the tests poll for it to become non-null.
         */
        List<CityInfo> cities;

        public void onLocated(String poiName) {
            events.add("located " + poiName);
        }

        public void onCitiesLoaded(List<CityInfo> cities) {
            this.cities = cities;
            events.add("cities");
        }

        public void onFailed() {
            events.add("failed");
        }
    }

    @Test
    public void firstLocationSavesTheCityAndNoPositionFails() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Recorder failed = new Recorder();
        LocationHelper.getInstance().loadCities(activity, failed);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !failed.events.isEmpty();
            }
        });
        // With no position set, the only event is onFailed, and nothing is saved.
        assertEquals("[failed]", failed.events.toString());
        assertTrue(db.getSelectedCities().isEmpty());

        locateInGuangzhou();
        final Recorder located = new Recorder();
        LocationHelper.getInstance().loadCities(activity, located);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return located.cities != null;
            }
        });
        // The located name is reported before the city list. The list holds just the one city with
        // adcode 440100, and one row is saved.
        assertEquals("[located 广州市, cities]", located.events.toString());
        assertEquals(1, located.cities.size());
        assertEquals("440100", located.cities.get(0).getAdCode());
        assertEquals(1, db.getSelectedCities().size());
        // Removes the saved city so the database is empty again.
        db.removeSelectCity(located.cities.get(0));
    }

    /** On a first start the weather and calendar tabs both locate and save the city into an empty list. */
    @Test
    public void twoTabsLocatingTogetherBothGetTheSavedCity() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        locateInGuangzhou();
        final Recorder weather = new Recorder();
        final Recorder calendar = new Recorder();
        // Both calls are made before either finishes, so two saves of the same city race into an
        // empty list. The single saved row asserted below shows the second save added no
        // duplicate.
        LocationHelper.getInstance().loadCities(activity, weather);
        LocationHelper.getInstance().loadCities(activity, calendar);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return weather.cities != null && calendar.cities != null;
            }
        });
        assertEquals("440100", weather.cities.get(0).getAdCode());
        assertEquals(1, calendar.cities.size());
        assertEquals(1, db.getSelectedCities().size());
    }

    /** The calendar tab's location shows the saved cities and does not save the located city again. */
    @Test
    public void calendarTabKeepsADeletedLocatedCityDeleted() throws Exception {
        // One city is saved before the tab locates. The final check expects only this adcode,
        // 110100, and not 440100.
        db.recordSelectCity(new CityInfo("北京", "bei jing", "110100", "010", "", 0, 0));
        locateInGuangzhou();
        // Clearing the held located city lets the wait below detect the tab's own new location.
        CitySelectionHolder.getInstance().setLocatedCity(null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, CalendarNewFragment.newInstance(0, false)).commitNow();
        // The fragment is sent a sticky StateFlag(false). Sticky events are removed afterwards so
        // later subscribers do not receive it.
        EventBus.getDefault().postSticky(new StateFlag(false));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return CitySelectionHolder.getInstance().getLocatedCity() != null;
            }
        });
        EventBus.getDefault().removeAllStickyEvents();
        // loadCities reads after any save the location started
        final Recorder saved = new Recorder();
        LocationHelper.getInstance().loadCities(activity, saved);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return saved.cities != null;
            }
        });
        // A single city with the pre-saved adcode means the located city was not saved again.
        assertEquals(1, saved.cities.size());
        assertEquals("110100", saved.cities.get(0).getAdCode());
    }

    @Test
    public void developerScreenSavesTheTypedPositionAndRefusesAnEmptyOne() {
        DeveloperActivity activity = Robolectric.buildActivity(DeveloperActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeveloperActivity.class)).setup().get();
        // The display starts with the "经纬度：" prefix, whatever position was stored before.
        String before = activity.tvLatlng.getText().toString();
        assertTrue(before, before.startsWith("经纬度："));
        activity.edtLat.setText("23.13");
        activity.btnConfirm.performClick();
        // With only latitude typed, confirming leaves the display unchanged.
        assertEquals(before, activity.tvLatlng.getText().toString());

        // the click listener takes one click a frame
        shadowOf(Looper.getMainLooper()).idle();
        activity.edtLng.setText("113.26");
        activity.btnConfirm.performClick();
        // Example: latitude "23.13" and longitude "113.26" show as "经纬度：  23.13,113.26", with two
        // spaces after the colon.
        assertEquals("经纬度：  23.13,113.26", activity.tvLatlng.getText().toString());
        // A freshly built screen shows the same text, so the position was stored and not only
        // displayed.
        DeveloperActivity again = Robolectric.buildActivity(DeveloperActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeveloperActivity.class)).setup().get();
        assertEquals("经纬度：  23.13,113.26", again.tvLatlng.getText().toString());
    }

    @Test
    public void developerScreenKeepsThePositionWhenATextIsNoNumber() {
        DeveloperActivity activity = Robolectric.buildActivity(DeveloperActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeveloperActivity.class)).setup().get();
        String before = activity.tvLatlng.getText().toString();
        activity.edtLat.setText("-");
        activity.edtLng.setText("113.26");
        activity.btnConfirm.performClick();
        // A latitude of "-" cannot be read as a number, so the display stays as it was even though
        // the longitude is valid.
        assertEquals(before, activity.tvLatlng.getText().toString());
        // the click listener takes the next click only after a frame
        shadowOf(Looper.getMainLooper()).idle();
    }
}
