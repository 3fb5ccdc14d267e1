/*
 * Runs WeatherFragment inside a bare FragmentActivity with the looper paused, after clearing saved
 * cities and recording Guangzhou as the selected city. The first test adds the fragment and then
 * posts a sticky StateFlag(false). It waits for the hour list and the two child pages, then for
 * today's temperature and alarm, the 15-day list and the index items. The second test posts a
 * default StateFlag before the fragment exists and checks only that one item page still gets
 * built. Each test removes the recorded city at the end.
 */
package com.gardetor.bearbill;

import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.Callable;

import app.city.CityDatabase;
import app.model.StateFlag;
import com.gardetor.bearbill.bean.CityInfo;
import com.gardetor.bearbill.fragment.BaseFragment;
import com.gardetor.bearbill.fragment.IndexFragment;
import com.gardetor.bearbill.fragment.WeatherDayFragment;
import com.gardetor.bearbill.fragment.WeatherFragment;
import com.gardetor.bearbill.fragment.WeatherItemFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The weather tab for the saved city: today, 24 hours, 15 days, life indexes and alarms from the server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WeatherTest extends ServerTestBase {

    @Test
    public void weatherTabShowsTheSavedCitysWeather() throws Exception {
        CityDatabase db = noSavedCities();
        db.recordSelectCity(new CityInfo("广州", "guang zhou", "440100", "020", "", 0, 1));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final WeatherFragment fragment = WeatherFragment.newInstance(0);
        // commitNow attaches the fragment synchronously, so it is already in place when the
        // StateFlag is posted next.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Posted sticky, so a subscriber that registers after this point still receives the flag.
        EventBus.getDefault().postSticky(new StateFlag(false));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return fragment.hourAdapter.getItemCount() > 0 && fragment.childFragments.size() == 2;
            }
        });
        assertEquals("广州", fragment.tvAddress.getText().toString());
        // 24 hours plus sunrise and sunset
        assertTrue(fragment.hourAdapter.getItemCount() >= 24);
        assertTrue(fragment.tvTodayStatus.getText().length() > 0);
        final WeatherItemFragment today = fragment.itemFragments.get(0);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return today.tvCurrentTemperature.getText().length() > 0 && !today.tvWarm.getMessages().isEmpty();
            }
        });
        assertEquals("暴雨蓝色预警", today.tvWarm.getMessages().get(0).toString());
        // The first await guarantees two children; any child that is not a WeatherDayFragment is
        // cast to IndexFragment, so another page type here would throw ClassCastException.
        for (BaseFragment child : fragment.childFragments) {
            if (child instanceof WeatherDayFragment) {
                final WeatherDayFragment days = (WeatherDayFragment) child;
                await(new Callable<Boolean>() {
                    public Boolean call() {
                        return days.weatherItems.size() == 15;
                    }
                });
            } else {
                final IndexFragment index = (IndexFragment) child;
                await(new Callable<Boolean>() {
                    public Boolean call() {
                        return !index.itemFragments.isEmpty();
                    }
                });
            }
        }
        // Removed through a CityInfo built from the same values, so later tests do not start with
        // this city saved.
        db.removeSelectCity(new CityInfo("广州", "guang zhou", "440100", "020", "", 0, 1));
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void aStateFlagPostedBeforeTheTabOpensStillBuildsItsPages() throws Exception {
        CityDatabase db = noSavedCities();
        db.recordSelectCity(new CityInfo("广州", "guang zhou", "440100", "020", "", 0, 1));
        // as the main screen posts it when the newbie bonus is closed, with the coin effect
        EventBus.getDefault().postSticky(new StateFlag());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final WeatherFragment fragment = WeatherFragment.newInstance(0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Passing requires the flag posted before the fragment existed to reach it when it
                // subscribes, which sticky delivery on registration provides.
                return fragment.itemFragments.size() == 1;
            }
        });
        db.removeSelectCity(new CityInfo("广州", "guang zhou", "440100", "020", "", 0, 1));
    }
}
