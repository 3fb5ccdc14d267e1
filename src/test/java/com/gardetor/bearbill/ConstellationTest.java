/*
 * Hosts ConstellationFragment in a bare FragmentActivity to check the weekly card's rows and the
 * page its first row opens. It also checks that MainActivity's second-launch tab starts a page
 * when shown. Both tests read the started activity from Robolectric's shadows.
 */
package com.gardetor.bearbill;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetor.bearbill.fragment.ConstellationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Constellation reports: the weekly card and its rows; the second-launch tab opens its page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ConstellationTest extends ServerTestBase {

    @Test
    public void weeklyCardShowsTheReportAndOpensTheFortunePage() throws Exception {
        // The weather page adds the card to its content the same way.
        final FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        final ConstellationFragment card = ConstellationFragment.newInstance(null);
        // commitNow attaches the card at once, so its views exist before the wait.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return card.mAdapter.getItemCount() > 0;
            }
        });
        assertTrue(card.tvConstellation.getText().toString().endsWith("座"));
        RecyclerView rows = card.rvConstellation;
        // RecyclerView makes no child rows until it is laid out, so it is measured and laid out at
        // 1080 by 600 pixels; getChildCount then counts the rows laid out in that space.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 600);
        assertEquals(4, rows.getChildCount());
        // The third row is the one labelled "本周".
        assertEquals("本周", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_date)).getText().toString());
        // A score is digits followed by "分", such as "85分".
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.tv_score)).getText().toString().matches("\\d+分"));

        // Tapping the first row's ln_parent must start a page whose intent URI mentions "fortune".
        rows.getChildAt(0).findViewById(R.id.ln_parent).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(next.toUri(0).contains("fortune"));
    }

    @Test
    public void secondLaunchTabOpensItsPageWhenShown() throws Exception {
        ActivityController<MainActivity> controller = openMain(mainIntent());
        final MainActivity activity = controller.get();
        // Drops the activities started while MainActivity opened, so the next one read comes from
        // the tab.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        openTab(controller, "SECOND_LAUNCH_WEB");
        // Idles the main looper so work queued while showing the tab runs.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(next.toUri(0), next.toUri(0).contains("second_launch"));
    }
}
