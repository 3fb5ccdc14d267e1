package com.gardetor.bearbill;

import android.os.Looper;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.UnaryOperator;

import ad.sdk.base.queue.RewardQueueManager;
import app.city.CityDatabase;
import app.database.DatabaseManager;
import com.gardetor.bearbill.bean.CityInfo;
import module.bear.common.queue.StepDataRepository;
import server.Server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server on 127.0.0.1 and points the app's base URL at it, as the start command does. */
public abstract class ServerTestBase {

    protected static Server server;

    private static final ExecutorService DB_THREAD = Executors.newSingleThreadExecutor();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new Server(0);
        server.start();
        System.setProperty("bearbill.server", "http://127.0.0.1:" + server.getPort() + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("bearbill.server");
    }

    /**
     * A phone runs one app process; Robolectric keeps the process-wide buses of earlier tests, with the
     * screens those tests left registered on them, and the step store, whose earlier application would
     * open the bill database of an earlier test. Each test starts with fresh ones.
     */
    @Before
    public void freshBuses() throws Exception {
        for (Field field : new Field[]{EventBus.class.getDeclaredField("defaultInstance"),
                LocalBroadcastManager.class.getDeclaredField("mInstance"),
                StepDataRepository.class.getDeclaredField("instance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Room refuses queries on the main thread: a test's own reads and writes run on a worker. */
    protected static <T> T onWorker(Callable<T> call) throws Exception {
        return DB_THREAD.submit(call).get();
    }

    @After
    public void closeDatabase() throws Exception {
        onWorker(new Callable<Void>() {
            public Void call() {
                if (DatabaseManager.instance != null) {
                    DatabaseManager.instance.close();
                }
                return null;
            }
        });
    }

    /** A new process starts with an empty popup queue; earlier tests leave their popups in the shared one. */
    protected static void freshPopupQueue() throws Exception {
        Field field = RewardQueueManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The city database outlives a test: removes every saved city and returns the database. */
    protected static CityDatabase noSavedCities() {
        CityDatabase db = new CityDatabase(RuntimeEnvironment.getApplication());
        for (CityInfo city : db.getSelectedCities()) {
            db.removeSelectCity(city);
        }
        return db;
    }

    protected static Intent mainIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /** Opens the main screen as a later start does (FIRST_OPEN false) and waits for the tab bar. */
    protected static ActivityController<MainActivity> openMain(Intent intent) throws Exception {
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                intent.putExtra(MainActivity.FIRST_OPEN, false)).setup();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return controller.get().tabsContainer.getChildCount() > 0;
            }
        });
        return controller;
    }

    /** Selects the tab with this code, as a launch_main_tab deep link does. */
    protected static void openTab(ActivityController<MainActivity> controller, String code) {
        controller.newIntent(mainIntent().putExtra(MainActivity.FIRST_OPEN, false).putExtra(MainActivity.EXTRA_JUMP_STRING,
                "{\"launch\":\"launch_main_tab\",\"launchParams\":{\"code\":\"" + code + "\"}}"));
    }

    /**
     * Restarts the stand-in server on its port with a copy of its data in which one file's text is
     * edited; the test starts it again on the shipped data when it ends.
     */
    protected static void restartServerWithEdited(String fileName, UnaryOperator<String> edit) throws Exception {
        int port = server.getPort();
        server.stop();
        Path data = Files.createTempDirectory("server-data");
        for (File file : new File("stubs/server/data").listFiles()) {
            Files.copy(file.toPath(), data.resolve(file.getName()));
        }
        Path edited = data.resolve(fileName);
        Files.write(edited, edit.apply(new String(Files.readAllBytes(edited), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.server.data", data.toString());
        server = new Server(port).start();
        System.clearProperty("stub.server.data");
    }

    /** Runs the main looper until the condition holds (replies come from the server's threads). */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
