/*
 * Drives CitySearchActivity and CityMangerActivity on a paused main looper, reading their adapters
 * and the CityDatabase that both screens write to. The search test filters by typing into etSearch
 * and picks a city through the adapter's click listener. The manager test seeds two cities, then
 * sets the default and deletes through the adapter's listener. Checks that depend on loading or
 * queued work go through await, and the database is read back to confirm what each action stored.
 */
package com.gardetor.bearbill;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import app.city.CityDatabase;
import com.gardetor.bearbill.bean.CityInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** City search (filter, empty result, pick a city) and the city manager (weather, default city, delete). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CityScreensTest extends ServerTestBase {

    /**
     * Set in clearSavedCities before each test; the tests read it to see what the screens saved.
     */
    private CityDatabase db;

    @Before
    public void clearSavedCities() {
        // every test starts with no saved city
        db = noSavedCities();
    }

    /**
     * Matches by city name and returns the first hit, or null.
     */
    private static CityInfo find(List<CityInfo> cities, String name) {
        for (CityInfo city : cities) {
            if (name.equals(city.getCityName())) {
                return city;
            }
        }
        return null;
    }

    @Test
    public void searchFiltersByPinyinAndThePickedCityIsSaved() throws Exception {
        final CitySearchActivity activity = Robolectric.buildActivity(CitySearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CitySearchActivity.class)).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !activity.adapter.cities.isEmpty();
            }
        });
        // The list opens with 12 recent cities.
        assertEquals(12, activity.adapter.getRecentCities().size());
        // "zzzz" matches no city, so the list must empty.
        activity.etSearch.setText("zzzz");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.adapter.cities.isEmpty();
            }
        });
        activity.etSearch.setText("shen");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return find(activity.adapter.cities, "深圳") != null;
            }
        });
        // Each remaining city's pinyin must start with "shen"; the pinyin is the failure message,
        // so a stray match is named.
        for (CityInfo city : activity.adapter.cities) {
            assertTrue(city.getCityPinYin(), city.getCityPinYin().startsWith("shen"));
        }
        // Calls the listener directly, as a row tap would, instead of clicking a view.
        activity.adapter.cityClickListener.onCityClick(find(activity.adapter.cities, "深圳"));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // Picking 深圳 saves it with adcode 440300 and closes the search screen, which the wait on
        // isFinishing checks first.
        List<CityInfo> saved = db.getSelectedCities();
        assertEquals(1, saved.size());
        assertEquals("440300", saved.get(0).getAdCode());
    }

    @Test
    public void managerShowsWeatherSetsTheDefaultAndKeepsTheLastCity() throws Exception {
        // Seeds 广州 first and 北京 second, so 北京 is at index 1 in the manager.
        db.recordSelectCity(new CityInfo("广州", "guang zhou", "440100", "020", "", 0, 1));
        db.recordSelectCity(new CityInfo("北京", "bei jing", "110100", "010", "", 0, 0));
        final CityMangerActivity activity = Robolectric.buildActivity(CityMangerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CityMangerActivity.class)).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for both rows and the second row's weather; the first row's temperature is
                // then checked without a wait.
                return activity.adapter.getItems().size() == 2 && activity.adapter.getItem(1).getTemperature() != null;
            }
        });
        assertTrue(activity.adapter.getItem(0).getTemperature() != null);
        assertTrue(activity.adapter.getItem(1).getWeatherCode() != null);

        // set 北京 as the default: it is stored first
        activity.adapter.listener.onAttentionClick(1);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "110100".equals(db.getSelectedCities().get(0).getAdCode());
            }
        });
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "北京".equals(activity.adapter.getItem(0).getCityName());
            }
        });

        // After the reorder, index 1 is 广州, so this deletes it and leaves 北京.
        activity.adapter.listener.onDeleteClick(1);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return db.getSelectedCities().size() == 1 && activity.adapter.getItems().size() == 1;
            }
        });
        assertEquals("110100", db.getSelectedCities().get(0).getAdCode());

        // the last city stays
        activity.adapter.listener.onDeleteClick(0);
        // On the paused looper the toast shows only after idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("至少保留一个城市", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getSelectedCities().size());
    }
}
