/*
 * Exercises CalendarActivity's CalendarFragment against the test server. The open helper waits for
 * the first day's description. Each test then changes the day by a touch on the grid, through the
 * date picker or with jumpDate, and checks the header and the description. The refused-day test
 * hooks Volley's request events to learn when the reply for that date has been handled. The last
 * test detaches the fragment and marks it visible to cover the path where the fragment has no
 * view.
 */
package com.gardetor.bearbill;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.gardetor.bearbill.dialog.DatePickerFragment;
import com.gardetor.bearbill.fragment.CalendarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.Calendar;
import java.util.concurrent.Callable;

import ad.banner.feed.AppApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The almanac screen: the day's lunar date and server data; a day tapped or picked reloads that day. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CalendarTest extends ServerTestBase {

    private CalendarFragment open() throws Exception {
        CalendarActivity activity = Robolectric.setupActivity(CalendarActivity.class);
        final CalendarFragment fragment = (CalendarFragment) activity.getSupportFragmentManager().getFragments().get(0);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // A non-empty description marks the first day's server data as shown.
                return fragment.tvCurrentDescribe.getText().length() > 0;
            }
        });
        return fragment;
    }

    /**
     * The description starts with a fixed prefix followed by the lunar date in tvCurrentDate, so a
     * matching start ties the loaded data to the selected day.
     */
    private static Callable<Boolean> describes(final CalendarFragment fragment, final String lunar) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return fragment.tvCurrentDescribe.getText().toString().startsWith("农历" + lunar);
            }
        };
    }

    @Test
    public void showsTheDayAndReloadsATappedDay() throws Exception {
        CalendarFragment fragment = open();
        String lunar = fragment.tvCurrentDate.getText().toString();
        assertTrue(fragment.tvCurrentDescribe.getText().toString().startsWith("农历" + lunar));
        // These counts hold for the data the test server returns for the day.
        assertEquals(5, fragment.shouldAdapter.getItemCount());
        assertEquals(4, fragment.noShouldAdapter.getItemCount());
        assertEquals(12, fragment.luckyAdapter.getItemCount());
        assertEquals(2, fragment.positionFiveAdapter.getItemCount());

        // Tap the first cell of the grid's first week: a day before or on the 1st of the month.
        float y = 28 * fragment.emuiCalendar.getResources().getDisplayMetrics().density + 5;
        long now = SystemClock.uptimeMillis();
        fragment.emuiCalendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        fragment.emuiCalendar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, y, 0));
        // The header changes as soon as the touch is handled, before any reply; only the
        // description has to wait for the server.
        assertTrue(!lunar.equals(fragment.tvCurrentDate.getText().toString()));
        await(describes(fragment, fragment.tvCurrentDate.getText().toString()));
    }

    @Test
    public void pickedDateIsShownAndLoaded() throws Exception {
        CalendarFragment fragment = open();
        fragment.tvTime.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is looked up by its DATE tag once the looper has shown it.
        DatePickerFragment picker = (DatePickerFragment) fragment.getFragmentManager().findFragmentByTag("DATE");
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.FEBRUARY, 17, 15, 30);
        // init sets the picker to the chosen day; tv_sure confirms it, and the asserts right after
        // show that tvTime and tvCurrentDate update at once while the description waits for the
        // server.
        picker.calendarView.init(day);
        picker.getView().findViewById(R.id.tv_sure).performClick();
        assertEquals("2026年02月", fragment.tvTime.getText().toString());
        assertEquals("正月初一", fragment.tvCurrentDate.getText().toString());
        await(describes(fragment, "正月初一"));
    }

    @Test
    public void aDayTheServerRefusesKeepsThePreviousData() throws Exception {
        CalendarFragment fragment = open();
        String shown = fragment.tvCurrentDescribe.getText().toString();
        // Volley reports a request finished on the main thread, after its reply was delivered.
        final boolean[] answered = new boolean[1];
        RequestQueue.RequestEventListener listener = new RequestQueue.RequestEventListener() {
            public void onRequestEvent(Request<?> request, int event) {
                if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().contains("date=2035-06-01")) {
                    answered[0] = true;
                }
            }
        };
        AppApi.getInstance().requestQueue.addRequestEventListener(listener);
        // The server's almanac covers 2019-2030 and answers any other year with an error status.
        fragment.emuiCalendar.jumpDate("2035-06-01");
        assertEquals("2035年06月", fragment.tvTime.getText().toString());
        await(new Callable<Boolean>() {
            public Boolean call() {
                return answered[0];
            }
        });
        // Removing the listener keeps it from staying on the singleton's queue after this test.
        AppApi.getInstance().requestQueue.removeRequestEventListener(listener);
        // The description still holds the earlier day's text, so the error reply left the shown
        // data in place.
        assertEquals(shown, fragment.tvCurrentDescribe.getText().toString());
    }

    @Test
    public void shownAgainAfterItsViewWasDroppedDoesNotCrash() throws Exception {
        CalendarFragment fragment = open();
        // A pager drops the view of a page far from the shown one and later shows the page again.
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        // Calling setUserVisibleHint on the detached fragment, whose view is gone, must not throw;
        // there is no assertion.
        fragment.setUserVisibleHint(true);
    }
}
