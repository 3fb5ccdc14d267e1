/*
 * Runs DekstopService and MainActivity against Robolectric's window manager, settings and
 * broadcasts to check the floating ball and the warning card. The ball test follows the overlay
 * permission request, its result, the started service and the view that service adds. The stop
 * test checks that destroying the service before its queued add leaves no view. The card test
 * sends two home-key broadcasts and opens the WarmActivity they start. freshSingletons runs before
 * each test, so each test meets a new warning manager.
 */
package com.gardetor.bearbill;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.gardetor.bearbill.clean.WarmActivity;
import com.gardetor.bearbill.clean.recevier.DekstopService;
import com.gardetor.bearbill.clean.view.DesktopBallView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import app.database.DatabaseManager;
import app.desktop.warm.DesktopWarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The desktop service's floating ball, and the warning card on every second return to the desktop. */
@RunWith(RobolectricTestRunner.class)
public class DesktopTest extends ServerTestBase {

    /** The app's singletons outlive a test: start from a fresh warning manager and database, as a new process does. */
    @Before
    public void freshSingletons() throws Exception {
        // instance is private and static, so reflection makes it accessible and clears it.
        Field instance = DesktopWarmManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // close runs only when a database was left open by an earlier test.
        if (DatabaseManager.instance != null) {
            DatabaseManager.instance.close();
        }
    }

    private static boolean hasBall(Application app) {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Robolectric's shadow window manager lists the views added through it; any
        // DesktopBallView among them counts as the ball.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view instanceof DesktopBallView) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void mainScreenAsksToDrawOverAppsOnceAndThenShowsTheFloatingBall() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final MainActivity main = openMain(mainIntent()).get();
        final ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Each call takes the next started-for-result intent, so the wait passes over
                // other starts until the overlay permission request comes.
                asked[0] = shadowOf(main).getNextStartedActivityForResult();
                return asked[0] != null && Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(asked[0].intent.getAction());
            }
        });
        // the user allows it on the system's page and comes back
        ShadowSettings.setCanDrawOverlays(true);
        // The result code is RESULT_CANCELED, so starting the service must go by the granted
        // permission, not by the code.
        shadowOf(main).receiveResult(asked[0].intent, Activity.RESULT_CANCELED, null);
        final Intent[] service = new Intent[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                service[0] = shadowOf(app).getNextStartedService();
                return service[0] != null && DekstopService.class.getName().equals(service[0].getComponent().getClassName());
            }
        });
        // The service is built from the intent MainActivity started and taken through onCreate and
        // onStartCommand with start id 1.
        Robolectric.buildService(DekstopService.class, service[0]).create().startCommand(0, 1);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return hasBall(app);
            }
        });
    }

    @Test
    public void serviceStoppedBeforeTheBallIsAddedLeavesNoBall() {
        ShadowSettings.setCanDrawOverlays(true);
        // Permission is granted first, so only the stop timing decides whether the ball is added.
        ServiceController<DekstopService> controller = Robolectric.buildService(DekstopService.class).create();
        // started and stopped before the main thread runs the posted add
        controller.get().onStartCommand(null, 0, 1);
        // destroy runs before the main looper is idled.
        controller.destroy();
        // Runs the queued add, which must now add nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(hasBall(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void secondReturnToTheDesktopOpensTheWarningCard() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(DekstopService.class).create();
        final Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        // Two home presses in a row; the second return of the day starts the card.
        app.sendBroadcast(home);
        app.sendBroadcast(home);
        final Intent[] started = new Intent[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(app).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(WarmActivity.class.getName(), started[0].getComponent().getClassName());
        // The card is built from the started intent itself, so its extras reach WarmActivity.
        WarmActivity activity = Robolectric.buildActivity(WarmActivity.class, started[0]).setup().get();
        // the second return of the day: (2 / 2 + 1) % 4 - 1 = 1, the app-risk warning
        assertEquals("应用风险", activity.titleView.getText().toString());
        // The button for this warning reads "立即保护".
        assertEquals("立即保护", activity.sureView.getText().toString());
        int count = Integer.parseInt(activity.describeMiddleView.getText().toString());
        // The middle figure is checked as the range 3 to 8 rather than one value.
        assertTrue(count >= 3 && count <= 8);
        // The logo must have a drawable set.
        assertNotNull(activity.logoView.getDrawable());
    }
}
