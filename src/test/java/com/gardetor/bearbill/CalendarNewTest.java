/*
 * Opens MainActivity, finds the CalendarNewFragment among its fragments and waits until its
 * matters fragment reports viewReady. It checks the lists and the weather text shown for today. It
 * then jumps the month calendar to another date, waits until the lucky list text changes, and
 * checks that date's header texts and temperature text.
 */
package com.gardetor.bearbill;

import androidx.fragment.app.Fragment;

import com.gardetor.bearbill.fragment.CalendarNewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The new calendar tab: the day's lucky/danger lists, weather and zodiac from /calendar/new-tab; another day reloads. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CalendarNewTest extends ServerTestBase {

    @Test
    public void showsTheDayAndReloadsAnotherDay() throws Exception {
        final MainActivity activity = openMain(mainIntent()).get();
        // A one-element array lets the anonymous Callable store the fragment it finds.
        final CalendarNewFragment[] tab = new CalendarNewFragment[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    if (f instanceof CalendarNewFragment) {
                        tab[0] = (CalendarNewFragment) f;
                    }
                }
                return tab[0] != null && tab[0].mattersFragment != null && tab[0].mattersFragment.viewReady;
            }
        });
        final CalendarNewFragment fragment = tab[0];
        final String luck = fragment.mattersFragment.clothesYi.getText().toString();
        // substring(2) drops the first two characters before the list; the rest, split on runs of
        // whitespace, must give four entries.
        assertEquals(4, luck.substring(2).trim().split("\\s+").length);
        assertEquals(4, fragment.mattersFragment.clothesJi.getText().toString().substring(2).trim().split("\\s+").length);
        assertTrue(fragment.mattersFragment.weatherString.getText().toString().endsWith("/广州"));

        fragment.monthCalendar.jumpDate("2026-02-17");
        await(new Callable<Boolean>() {
            public Boolean call() {
                // A change in the lucky text, compared with what was shown for today, marks the
                // jumped-to day's data as loaded.
                return !fragment.mattersFragment.clothesYi.getText().toString().equals(luck);
            }
        });
        assertEquals("正月初一", fragment.topDate.getText().toString());
        assertEquals("【马年】", fragment.topAnimalYear.getText().toString());
        assertEquals("02月17日", fragment.topMd.getText().toString());
        assertEquals("超出预测日期", fragment.mattersFragment.temperature.getText().toString());
    }
}
