/*
 * Works through the app's stores as the screens and services use them: a step row read by the step
 * tab, and step-counter events saved as today's row. It also covers home-key broadcasts counted
 * per day by the desktop service, an old version-1 bill file opened through DatabaseManager, and
 * phone numbers in HistoryDao. Database reads and writes go through onWorker, and waits on the UI
 * go through await. controller is set only by tests that open MainActivity, so tearDown checks it
 * for null.
 */
package com.gardetor.bearbill;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galtenix.database.bean.DailyInfo;
import com.gardetor.bearbill.clean.WarmActivity;
import com.gardetor.bearbill.clean.recevier.DekstopService;
import com.gardetor.bearbill.fragment.StepSportsFragment;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import app.database.DatabaseManager;
import app.database.entity.BillRecord;
import app.database.entity.StepRecord;
import app.desktop.warm.DesktopWarmManager;
import app.history.HistoryDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's databases as their users keep and read them: steps, the back-to-desktop counter, the 1→2 migration, phone history. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest extends ServerTestBase {

    /**
     * Stays null in the migration and phone tests, which never open MainActivity.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Shared access to the app's DatabaseManager on the test application.
     */
    private static DatabaseManager db() {
        return DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void todaysStoredStepsShowOnTheStepTab() throws Exception {
        final StepRecord record = new StepRecord();
        // Dated at midnight today in the default time zone, the same value the counter test passes
        // to findStepsBetween.
        record.date = new LocalDate().toDateTimeAtStartOfDay().getMillis();
        record.step = 3456;
        record.distance = "2.1";
        onWorker(new Callable<Void>() {
            public Void call() {
                db().getStepDao().insertStep(record);
                return null;
            }
        });

        controller = openMain(mainIntent());
        openTab(controller, "BEAR_STEP");
        // The distance string "2.1" is shown with a " 公里" suffix.
        assertEquals("2.1 公里", awaitSteps("3456").tvDistance.getText().toString());
    }

    /** Waits until the step tab shows this count, and returns the tab. */
    private StepSportsFragment awaitSteps(final String count) throws Exception {
        // If more than one StepSportsFragment is attached, the last one in the manager's list is
        // used.
        StepSportsFragment fragment = null;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof StepSportsFragment) {
                fragment = (StepSportsFragment) f;
            }
        }
        // Fails here when the step tab was never added.
        assertNotNull(fragment);
        final StepSportsFragment steps = fragment;
        await(new Callable<Boolean>() {
            public Boolean call() {
                return count.equals(steps.tvStep.getText().toString());
            }
        });
        return steps;
    }

    @Test
    public void theStepCounterIsKeptAsTodaysOneRowAndShownEachTimeTheStepTabIsShown() throws Exception {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The counter sensor is added before MainActivity opens, so the listener registered then
        // can find it.
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(manager).addSensor(counter);
        controller = openMain(mainIntent());
        // the web tabs register the step listener when their pages are made
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{1200}).build());
        openTab(controller, "BEAR_STEP");
        awaitSteps("1200");

        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{1500}).build());
        openTab(controller, "CHART");
        // Leaving for the chart tab and coming back is what must show the new reading, 1500.
        openTab(controller, "BEAR_STEP");
        awaitSteps("1500");
        final long today = new LocalDate().toDateTimeAtStartOfDay().getMillis();
        // Both readings land in one row for today: findStepsBetween(today, today) returns exactly
        // one.
        assertEquals(1, (int) onWorker(new Callable<Integer>() {
            public Integer call() {
                return db().getStepDao().findStepsBetween(today, today).size();
            }
        }));
    }

    @Test
    public void everySecondReturnToTheDesktopIsCountedAndShowsTheWarning() throws Exception {
        // the manager is a process-wide singleton; drop one left by an earlier test's application
        Field instance = DesktopWarmManager.class.getDeclaredField("instance");
        // instance is private, so it is made accessible before it is set to null.
        instance.setAccessible(true);
        instance.set(null, null);
        // Creating the service sets up what reacts to the home-key broadcasts below.
        Robolectric.buildService(DekstopService.class).create();
        // Today's key uses the yyyy-MM-dd form, the same form findByDate is queried with.
        final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // The "reason" extra "homekey" marks a home press on ACTION_CLOSE_SYSTEM_DIALOGS.
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        for (int i = 1; i <= 2; i++) {
            RuntimeEnvironment.getApplication().sendBroadcast(home);
            final int count = i;
            // Each pass waits until today's backDesktop equals the presses sent so far, 1 then 2,
            // so each count is seen before the next broadcast.
            await(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    DailyInfo info = onWorker(new Callable<DailyInfo>() {
                        public DailyInfo call() {
                            return db().getDailyInfoDao().findByDate(today);
                        }
                    });
                    return info != null && info.backDesktop == count;
                }
            });
        }
        // A one-element array carries the intent out of the anonymous Callable, whose captured
        // locals must be final.
        final Intent[] next = new Intent[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertEquals(WarmActivity.class.getName(), next[0].getComponent().getClassName());
        // The DATA extra carries the day's DailyInfo with both returns counted.
        assertEquals(2, ((DailyInfo) next[0].getSerializableExtra("DATA")).backDesktop);
        WarmActivity warm = Robolectric.buildActivity(WarmActivity.class, next[0]).setup().get();
        assertEquals("应用风险", ((TextView) warm.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aVersionOneDatabaseKeepsItsBillsAndGainsTheDailyTable() throws Exception {
        // The old file is written as mydata.db before the app reads any bill, so the first read
        // through DatabaseManager opens this file.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("mydata.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The version-1 schema holds only bill_info and StepInfo, with no daily table.
        old.execSQL("CREATE TABLE `bill_info` (`bId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `amount` REAL NOT NULL, `classification` TEXT, `memo` TEXT, `date` INTEGER NOT NULL, `type` TEXT)");
        old.execSQL("CREATE TABLE `StepInfo` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `step` INTEGER NOT NULL, `distance` TEXT, `exstep` INTEGER NOT NULL, `exconverted` INTEGER NOT NULL)");
        ContentValues values = new ContentValues();
        values.put("amount", 8.0);
        values.put("memo", "旧账");
        values.put("date", 1000L);
        values.put("type", "OUT");
        old.insert("bill_info", null, values);
        // setVersion sets SQLite's user_version to 1, marking the file as the old schema.
        old.setVersion(1);
        // Closed so the app can open the file itself.
        old.close();

        List<BillRecord> bills = onWorker(new Callable<List<BillRecord>>() {
            public List<BillRecord> call() {
                return db().getBillDao().getAll();
            }
        });
        // The one old bill survives the upgrade with its memo.
        assertEquals(1, bills.size());
        assertEquals("旧账", bills.get(0).memo);
        DailyInfo info = onWorker(new Callable<DailyInfo>() {
            public DailyInfo call() {
                DailyInfo info = new DailyInfo();
                info.date = "2026-01-02";
                info.backDesktop = 1;
                // A row can be written to and read from the daily table, which the version-1 file
                // lacked.
                db().getDailyInfoDao().insertInfo(info);
                return db().getDailyInfoDao().findByDate("2026-01-02");
            }
        });
        assertEquals(1, info.backDesktop);
    }

    @Test
    public void aSavedPhoneIsFoundAndListed() {
        // HistoryDao is built on the application context and needs no activity.
        HistoryDao history = new HistoryDao(RuntimeEnvironment.getApplication());
        history.savePhone("13800138000");
        history.savePhone("15000000000");
        assertTrue(history.hasPhone("13800138000"));
        assertTrue(history.hasPhone("15000000000"));
        assertFalse(history.hasPhone("13900000000"));
        // queryPhones matches "0013" inside the number, not only at its start: "13800138000" holds
        // it in the middle, while "15000000000" has no "0013".
        assertEquals(Arrays.asList("13800138000"), history.queryPhones("0013"));
    }
}
