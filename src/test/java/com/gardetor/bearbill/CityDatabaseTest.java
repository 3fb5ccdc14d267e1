/*
 * Opens CityDatabase on the test application and checks searchCities by Chinese name and by
 * pinyin, then the record, list and remove cycle of chosen cities. Cities are picked out of result
 * lists by adcode with find, because a search can return more than one city.
 */
package com.gardetor.bearbill;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.city.CityDatabase;
import com.gardetor.bearbill.bean.CityInfo;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The city database copied from the asset china_cities_v2.db: search and the chosen cities. */
@RunWith(RobolectricTestRunner.class)
public class CityDatabaseTest {

    /**
     * Returns the first city whose adcode equals the given one, or null when none does; the given
     * adcode is the receiver of equals, so a city with a null code does not throw.
     */
    private static CityInfo find(List<CityInfo> cities, String adcode) {
        for (CityInfo city : cities) {
            if (adcode.equals(city.getAdCode())) {
                return city;
            }
        }
        return null;
    }

    @Test
    public void searchByNameAndByPinyinFindsTheCity() {
        CityDatabase db = new CityDatabase(RuntimeEnvironment.getApplication());
        CityInfo byName = find(db.searchCities("广州"), "440100");
        assertTrue(byName != null);
        assertEquals("广州", byName.getCityName());
        // "guang" is only part of the pinyin, so a partial pinyin also finds the city.
        CityInfo byPinyin = find(db.searchCities("guang"), "440100");
        assertTrue(byPinyin != null);
        assertEquals("广州", byPinyin.getCityName());
        // An unknown term gives an empty list, not null.
        assertTrue(db.searchCities("zzzznocity").isEmpty());
    }

    @Test
    public void recordedCityIsListedAsSelected() {
        CityDatabase db = new CityDatabase(RuntimeEnvironment.getApplication());
        CityInfo city = db.searchCities("广州").get(0);
        city.setAreaName("广州");
        assertTrue(find(db.getSelectedCities(), "440100") == null);
        // For a city not yet saved, recordSelectCity returns an empty list.
        assertTrue(db.recordSelectCity(city).isEmpty());
        List<CityInfo> selected = db.getSelectedCities();
        CityInfo saved = find(selected, "440100");
        assertTrue(saved != null);
        assertEquals("广州", saved.getCityName());
        // recording it again only refreshes it: still one row, and the earlier one is returned
        assertEquals(1, db.recordSelectCity(city).size());
        assertEquals(selected.size(), db.getSelectedCities().size());
        db.removeSelectCity(city);
        assertTrue(find(db.getSelectedCities(), "440100") == null);
    }
}
