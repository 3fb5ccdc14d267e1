/*
 * Creates the luck widget through Robolectric's AppWidgetManager shadow and waits until its day
 * text is filled in. It then fetches the same report directly from the test server and checks the
 * widget's lunar text and luck label against it. Finally it clicks the look button and collects
 * every started activity to find MainActivity.
 */
package com.gardetor.bearbill;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gardetor.bearbill.widget.AppwidgetProvider;
import ad.banner.feed.AppApi;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The calendar luck widget: an update shows the day's lunar date and luck; its button opens the app. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CalendarWidgetTest extends ServerTestBase {

    @Test
    public void updateShowsTheDayAndTheButtonOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(AppwidgetProvider.class, R.layout.view_widget);
        final View view = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) view.findViewById(R.id.tv_day)).getText().length() > 0;
            }
        });
        // The expected values come from the server's data object rather than fixed text, so the
        // test follows whatever day the server reports.
        JsonObject report = JsonParser.parseReader(new InputStreamReader(new URL(AppApi.getInstance().getUrl("/calendar/simple-report")
                + "?code=DAY_CONSTELLATION").openStream(), "UTF-8")).getAsJsonObject().getAsJsonObject("data");
        assertEquals(report.get("lunarCalendar").getAsString(), "农历" + ((TextView) view.findViewById(R.id.tv_day)).getText());
        int score = report.get("totalScore").getAsInt();
        // The label is chosen by the lower bounds 97, 92, 88, 85 and 80, checked from the top; for
        // example, a score of 90 fails 97 and 92 and gets the 88 band's label, and any score below
        // 80 gives an empty label.
        String lucky = score >= 97 ? "大吉" : score >= 92 ? "中吉" : score >= 88 ? "小吉" : score >= 85 ? "吉" : score >= 80 ? "未吉" : "";
        assertEquals(lucky, ((TextView) view.findViewById(R.id.tv_lucky)).getText().toString());

        view.findViewById(R.id.tv_look).performClick();
        // Idling the main looper lets the click's work run before the started activities are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<String> opened = new ArrayList<>();
        // Every started activity is drained, since the click may start more than one; MainActivity
        // only has to be among them.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            opened.add(next.getComponent().getClassName());
        }
        assertTrue(opened.toString(), opened.contains(MainActivity.class.getName()));
    }
}
