/*
 * Covers the lock screens the desktop service opens and the cleaner lock screen's tool list, both
 * filled from the test server's answers. screenOffWithService creates and starts the service,
 * sends a screen-off broadcast and idles the main looper. It then returns the activity the
 * application was asked to start, or null if none was. The weather test adds a city to the shared
 * database, and the @After hook removes it. The tool-list test restarts the server with an edited
 * file and, in every case, starts a fresh server on the original port.
 */
package com.gardetor.bearbill;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.gardetor.bearbill.bean.CityInfo;
import com.gardetor.bearbill.clean.LockerScreenActivity;
import com.gardetor.bearbill.clean.WeatherLockerScreenActivity;
import com.gardetor.bearbill.clean.recevier.DekstopService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import app.city.CityDatabase;
import app.util.AppPrefs;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The desktop service opens a lock screen when the screen goes off; the lock screens' contents; swipe to unlock. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest extends ServerTestBase {

    /**
     * Set only by the weather test; elsewhere it stays null and the cleanup does nothing.
     */
    private CityInfo city;

    @After
    public void removeCity() {
        if (city != null) {
            new CityDatabase(RuntimeEnvironment.getApplication()).removeSelectCity(city);
        }
    }

    private Intent screenOffWithService() {
        Application app = RuntimeEnvironment.getApplication();
        // startCommand(0, 1) passes flags 0 and start id 1 after create, so the service is running
        // before the broadcast is sent.
        Robolectric.buildService(DekstopService.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void screenOffOpensTheWeatherLockScreenForTheCity() throws Exception {
        CityDatabase db = new CityDatabase(RuntimeEnvironment.getApplication());
        city = db.searchCities("广州").get(0);
        city.setAreaName("广州");
        city.isAttention = 1;
        // Removing the city before recording it avoids a duplicate row if an earlier run already
        // selected it.
        db.removeSelectCity(city);
        db.recordSelectCity(city);

        Intent started = screenOffWithService();
        assertNotNull(started);
        assertEquals(WeatherLockerScreenActivity.class.getName(), started.getComponent().getClassName());
        final WeatherLockerScreenActivity activity = Robolectric.buildActivity(WeatherLockerScreenActivity.class, started).setup().get();
        // The weather and luck texts fill in asynchronously, so the test waits for both before
        // checking the page.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.mTvWeather.getText().length() > 0 && activity.mLuckIndex.getText().length() > 0;
            }
        });
        // the city database is shared with other runs: the page shows the first selected city
        assertEquals(db.getSelectedCities().get(0).getCityName(), activity.mCity.getText().toString());
        assertTrue(activity.mTvTime.getText().toString().matches("\\d\\d:\\d\\d"));
        // MM/dd then the lunar month and day
        assertTrue(activity.mTvDate.getText().toString(), activity.mTvDate.getText().toString().matches("\\d\\d/\\d\\d \\S*月\\S+"));
        // Example shapes: temperature "-3°", and weather as two temperatures split by a slash,
        // then a space and a word.
        assertTrue(activity.mTvTemperature.getText().toString().matches("-?\\d+°"));
        assertTrue(activity.mTvWeather.getText().toString().matches("-?\\d+°/-?\\d+° \\S+"));
    }

    @Test
    public void screenOffOpensNothingWhenTheLockIsSwitchedOff() {
        // With the server lock switch off, the screen-off broadcast starts no activity.
        AppPrefs.setServerSwitchLock(false);
        assertNull(screenOffWithService());
    }

    @Test
    public void cleanerLockScreenListsTheLockScreenExportations() throws Exception {
        final LockerScreenActivity activity = Robolectric.buildActivity(LockerScreenActivity.class).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.appAdapter.getItemCount() > 0;
            }
        });
        assertTrue(activity.tvTime.getText().toString().matches("\\d\\d:\\d\\d"));
        // The server's list has four entries; only the titles at positions 0 and 3 are compared.
        assertEquals(4, activity.appAdapter.getItemCount());
        assertEquals("记一笔", activity.appAdapter.getItem(0).getTitle());
        assertEquals("转盘", activity.appAdapter.getItem(3).getTitle());
    }

    @Test
    public void anEmptyToolListKeptFromAnEarlierAnswerStillOpensTheLockScreen() throws Exception {
        int port = server.getPort();
        // Replaces the lock_screen array in exportations.json with []. The pattern stops at the
        // first "]", so it only handles an array with no nested brackets.
        restartServerWithEdited("exportations.json",
                text -> text.replaceFirst("\"lock_screen\": \\[[^\\]]*\\]", "\"lock_screen\": []"));
        try {
            Robolectric.buildActivity(LockerScreenActivity.class).setup();
            await(new Callable<Boolean>() {
                public Boolean call() {
                    // The first screen is kept open until the answer is stored under
                    // "export_lock_screen". The empty list still produces a non-empty stored
                    // string.
                    return !AppPrefs.getUserInfo("export_lock_screen").isEmpty();
                }
            });
            // With the server gone the kept empty answer is handed back
            server.stop();
            final LockerScreenActivity activity = Robolectric.buildActivity(LockerScreenActivity.class).setup().get();
            await(new Callable<Boolean>() {
                public Boolean call() {
                    // A layout manager on the list means the screen has set up its list. Zero
                    // items then shows it opened with the kept empty answer.
                    return activity.rvAppList.getLayoutManager() != null;
                }
            });
            assertEquals(0, activity.appAdapter.getItemCount());
        } finally {
            // Stops again in case the edited server is still up, then starts a fresh server on the
            // original port so later tests find it where it was.
            server.stop();
            server = new Server(port).start();
        }
    }

    @Test
    public void swipeRightFromTheEdgeUnlocks() {
        LockerScreenActivity activity = Robolectric.buildActivity(LockerScreenActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        // Explicit layout gives the views real bounds, so the touch coordinates below fall inside
        // them.
        decor.layout(0, 0, 1080, 1920);
        // The decor's last child is taken as the content root that receives the swipe.
        View root = ((android.view.ViewGroup) decor).getChildAt(((android.view.ViewGroup) decor).getChildCount() - 1);
        root.layout(0, 0, 1080, 1920);
        long t = SystemClock.uptimeMillis();
        // Down at x 20 near the left edge, moves to 200 and then 1000 at y 900, and lifts at 1000:
        // a 980-pixel rightward drag from the edge over 300 ms.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 900, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 200, 900, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 1000, 900, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 1000, 900, 0));
        // One second of looper time lets any delayed finish or animation run before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }
}
