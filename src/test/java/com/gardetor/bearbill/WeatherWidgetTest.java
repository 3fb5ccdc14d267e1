/*
 * Records Beijing as the selected city and creates a WeatherAppWidget instance through
 * Robolectric's widget manager shadow. It waits until the rendered widget shows the city name and
 * a current temperature ending in "°", then checks the temperature range text. Finally it taps the
 * widget's root view, expects SplashActivity to be started, and removes the city.
 */
package com.gardetor.bearbill;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.concurrent.Callable;

import app.city.CityDatabase;
import com.gardetor.bearbill.bean.CityInfo;
import com.gardetor.bearbill.widget.WeatherAppWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weather widget: an update shows the default city's weather; a tap opens the app. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WeatherWidgetTest extends ServerTestBase {

    @Test
    public void updateShowsTheDefaultCityAndATapOpensTheApp() throws Exception {
        CityDatabase db = noSavedCities();
        db.recordSelectCity(new CityInfo("北京", "bei jing", "110100", "010", "", 0, 1));

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // createWidget instantiates the provider and delivers an update for the new id, starting
        // from R.layout.weather_view.
        final int id = widgets.createWidget(WeatherAppWidget.class, R.layout.weather_view);
        final ShadowAppWidgetManager manager = widgets;
        await(new Callable<Boolean>() {
            public Boolean call() {
                View view = manager.getViewFor(id);
                return "北京".equals(((TextView) view.findViewById(R.id.city)).getText().toString())
                        && ((TextView) view.findViewById(R.id.currentTemperature)).getText().toString().endsWith("°");
            }
        });
        View view = manager.getViewFor(id);
        // The range must contain "°/", as in a text like "18°/26°".
        assertTrue(((TextView) view.findViewById(R.id.temperature)).getText().toString().contains("°/"));

        view.findViewById(R.id.parent).performClick();
        // The class pauses the main looper, so the click's queued work has to be idled before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        db.removeSelectCity(new CityInfo("北京", "bei jing", "110100", "010", "", 0, 1));
    }
}
