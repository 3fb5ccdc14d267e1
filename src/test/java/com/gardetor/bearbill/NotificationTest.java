/*
 * Checks three paths for notification actions: the ongoing tools notification posted after
 * activation, RouteActivity, and the broadcast sent by the resident buttons. Activation is
 * simulated by posting a sticky PlaceholderModel once the main screen is set up, then await polls
 * until notification 11 exists. Its RemoteViews are inflated so the test can read the slot titles
 * and the dot and click a slot. A slot click starts RouteActivity with the action JSON in ACTION,
 * and RouteActivity starts the screen that action names and finishes itself.
 */
package com.gardetor.bearbill;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gardetor.bearbill.clean.RouteActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.Callable;

import app.model.PlaceholderModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ongoing tools notification, its slots and buttons, and the notification router. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NotificationTest extends ServerTestBase {

    /**
     * This launch JSON names the native calendar page. Both the router test and the
     * resident-button test use it.
     */
    private static final String CALENDAR = "{\"launch\":\"launch_vc_native\",\"launchParams\":{\"page\":\"PAGE_CALENDAR\"}}";

    @Test
    public void activationPostsTheToolsNotificationOnceAndASlotRoutesItsAction() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class, mainIntent()).setup();
        EventBus.getDefault().postSticky(new PlaceholderModel());
        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(manager).getNotification(11) != null;
            }
        });
        // A size of 1 shows that the tools notification is the only one posted.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getNotification(11);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // apply inflates the RemoteViews into real views, so their texts and visibility can be
        // read and their clicks fired.
        View content = notification.contentView.apply(app, null);
        assertEquals("天气", ((TextView) content.findViewById(R.id.tv_export_one)).getText().toString());
        assertEquals("消息", ((TextView) content.findViewById(R.id.tv_export_four)).getText().toString());
        assertEquals(View.VISIBLE, content.findViewById(R.id.iv_red_two).getVisibility());

        shadowOf(app).clearNextStartedActivities(); // drop the screens the start opened
        // Clicking the third slot sends its tally action, with empty params, to RouteActivity as
        // the ACTION extra.
        content.findViewById(R.id.ln_export_three).performClick();
        Intent routed = shadowOf(app).getNextStartedActivity();
        assertNotNull(routed);
        assertEquals(RouteActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals("{\"launch\":\"launch_vc_tally\",\"launchParams\":{}}", routed.getStringExtra("ACTION"));
    }

    @Test
    public void routeActivityOpensTheScreenItsActionNamesAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // POSITION and TITLE go along as a slot would send them. Only the screen that starts and
        // the router closing itself are checked.
        Intent intent = new Intent(app, RouteActivity.class).putExtra("ACTION", CALENDAR).putExtra("POSITION", 1).putExtra("TITLE", "\"万年历\"");
        RouteActivity activity = Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CalendarActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void residentButtonBroadcastOpensItsAction() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class, mainIntent().putExtra(MainActivity.FIRST_OPEN, false)).setup();
        shadowOf(app).clearNextStartedActivities(); // drop the screens the start opened
        // The main screen is set up before the broadcast is sent. While the looper idles, the
        // action extra in the broadcast opens the calendar screen.
        app.sendBroadcast(new Intent("ACTION_RESIDENT_BUTTON2").putExtra("action", CALENDAR));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CalendarActivity.class.getName(), started.getComponent().getClassName());
    }
}
