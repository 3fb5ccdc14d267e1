/*
 * Runs the app under Robolectric as a scripted user, steered by system properties. run applies
 * -Dprops, starts a local Server, puts its address in bearbill.server and registers a step
 * counter, then opens a widget, sends a broadcast or starts an activity before handing over to
 * runSteps. Each step goes through doStep; then idle lets the paused main looper catch up, and
 * followStartedActivity does the system's part: it closes finished activities, starts services,
 * queues permission requests and opens newly started screens. current, stack, services, asked and
 * seenRequests hold the screen's state, which startActivity, followStartedActivity, answer and
 * windows read and update. RequestRecordingInstrumentation.REQUESTS fills up between calls of
 * followStartedActivity, which drains it.
 */
package com.gardetor.bearbill;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import server.Server;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app on Robolectric against the stand-in server and performs
 * the steps given on the command line, printing the screen after each one and writing its PNG under
 * target/screens/. Not part of the normal test run (its name does not end in Test).
 *
 * mvn -q test -Dtest=AppDriver -Dsurefire.failIfNoSpecifiedTests=false
 *     [-Dstart="component=com.gardetor.bearbill.MainActivity;action=...;data=...;extra.NAME=VALUE;extraBool.NAME=true"]
 *     [-Dbroadcast="action=...;component=..."] [-Dwidget=com.gardetor.bearbill.widget.WeatherAppWidget:view_layout]
 *     [-Dsteps="wait:2000;tap:id/name#2;tap:text/OK;type:id/name=text;back;js:method(arg1,arg2);activity:com.x.Y;allow;deny;
 *               broadcast:(action=...;extra.K=V);notify:TEXT;longtap:text/T;swipe:id/name=left;touch:id/name@0.5,0.5;
 *               picker:1=2020;widget;sensor:steps=100"]
 *     [-Dprops="stub.location.lat=23.1;..."]
 * Steps are separated by ';' and run in order. With no start and no broadcast, the manifest's launcher opens.
 * Like the phone's user, a step sees only the views on the screen: the current activity's window and the
 * windows shown above it (dialogs, popups), topmost first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = {AppDriver.PageLoadingWebView.class, AppDriver.RequestRecordingInstrumentation.class})
public class AppDriver {

    /**
     * The system's side of a permission (or draw-over-other-apps) request: each one is kept with whom to answer (the asking
     * fragment's or activity's name and request code), in the order made; Robolectric keeps only the last of each kind of intent.
     */
    @Implements(Instrumentation.class)
    public static class RequestRecordingInstrumentation extends ShadowInstrumentation {
        /**
         * Each entry is {intent, target name or null, request code}; static and shared by both
         * execStartActivity overloads, read and then cleared by followStartedActivity, so it holds
         * only the requests made since the last step.
         */
        static final List<Object[]> REQUESTS = new ArrayList<>();

        /**
         * Matches the runtime-permission dialog action and the overlay settings screen;
         * followStartedActivity also uses it to tell a request apart from a screen it should open.
         */
        static boolean isRequest(Intent intent) {
            return PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())
                    || Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(intent.getAction());
        }

        /**
         * Other intents pass through unrecorded; order of calls is kept, so the last request made
         * ends up on top of asked and is answered first.
         */
        private static void record(Intent intent, String target, int requestCode) {
            if (isRequest(intent)) {
                REQUESTS.add(new Object[] {intent, target, requestCode});
            }
        }

        /**
         * Used when the start comes from a named target such as a fragment; the name is kept so
         * answer can route the result back to that target rather than to the activity.
         */
        @Implementation
        protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder thread, IBinder token, String target,
                Intent intent, int requestCode, Bundle options) {
            // Recorded before delegating, so the request is kept whatever the superclass does with
            // the intent.
            record(intent, target, requestCode);
            return super.execStartActivity(who, thread, token, target, intent, requestCode, options);
        }

        /** An activity's own request is answered to the activity (no name). */
        @Implementation
        protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder thread, IBinder token, Activity target,
                Intent intent, int requestCode, Bundle options) {
            record(intent, null, requestCode);
            return super.execStartActivity(who, thread, token, target, intent, requestCode, options);
        }
    }

    /** The phone's web engine, which Robolectric's WebView lacks: a page given to a WebView (loadUrl, postUrl) reports itself loaded once it is in. */
    @Implements(WebView.class)
    public static class PageLoadingWebView extends ShadowWebView {
        /**
         * The real WebView handed to the client callbacks, so the app sees its own view in
         * onProgressChanged and onPageFinished.
         */
        @RealObject
        private WebView web;

        @Implementation
        protected void loadUrl(String url, Map<String, String> headers) {
            // Delegating first keeps getLastLoadedUrl current, which printCurrent shows as the web
            // page.
            super.loadUrl(url, headers);
            loaded(url);
        }

        @Implementation
        protected void postUrl(String url, byte[] data) {
            // The posted body is not kept; only the URL is recorded, through the same path as
            // loadUrl.
            super.loadUrl(url, null);
            loaded(url);
        }

        private void loaded(final String url) {
            // A javascript: URL runs script in the page already shown, so it gets no load
            // callbacks.
            if (url.startsWith("javascript:")) {
                return;
            }
            // Posted rather than called directly, so the callbacks arrive on a later looper turn
            // after loadUrl returns, as with a real load: progress 100 first, then onPageFinished.
            // Each client is checked because the app may set only one of them.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (getWebChromeClient() != null) {
                    getWebChromeClient().onProgressChanged(web, 100);
                }
                if (getWebViewClient() != null) {
                    getWebViewClient().onPageFinished(web, url);
                }
            });
        }
    }

    // Started in run and stopped in tearDown.
    private Server server;
    // The activity on screen; null in widget mode. It may be finishing until followStartedActivity
    // pops it.
    private Activity current;
    // Controllers from bottom to top; outside widget mode the last one's activity is current.
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    // Keyed by class name, so a second start of the same service reuses its controller and only
    // gets another onStartCommand.
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    // ShadowActivity keeps returning its last permission request, so this set of seen requests
    // stops the same one being pushed onto asked again after every step.
    private final Set<Object> seenRequests = new HashSet<>();
    /** The app's unanswered permission requests, each with the activity that asked, the last one on top. */
    private final Deque<Object[]> asked = new ArrayDeque<>();
    // Registered in run; sensor:steps events are sent to its listeners.
    private Sensor stepCounter;
    // Set only when -Dwidget is given; a non-null widgetProvider marks widget mode for runSteps
    // and windows.
    private int widgetId;
    private ComponentName widgetProvider;
    // Prefix of each PNG name, so files sort in the order taken; e.g. the third shot titled "start
    // MainActivity" becomes 03-start_MainActivity.png.
    private int shot;

    @After
    public void tearDown() {
        // Null when run failed before the server was made.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void run() throws Exception {
        // Props are applied first, so the server and the app read them; "k=v" splits at the first
        // '=' only, and a key with no '=' gets the empty string.
        for (String prop : split(System.getProperty("props", ""))) {
            String[] kv = prop.split("=", 2);
            System.setProperty(kv[0], kv.length > 1 ? kv[1] : "");
        }
        // As the phone, the windows are drawn frame by frame as the looper's time passes: a view animation moves on, and tells
        // its end, only as its window is drawn (Robolectric's own runner of view animations never tells the view its end).
        ShadowView.setUseRealDrawTraversals(true);
        // The port actually bound is read back with getPort for the address the app is given.
        server = new Server(0);
        server.start();
        // Set before any activity or widget is created, so the app's first request already goes to
        // this server.
        System.setProperty("bearbill.server", "http://127.0.0.1:" + server.getPort() + "/");
        Context context = RuntimeEnvironment.getApplication();
        stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).addSensor(stepCounter);

        String broadcast = System.getProperty("broadcast", "");
        String widget = System.getProperty("widget", "");
        // Widget mode takes precedence: start and broadcast are ignored when a widget is given.
        if (!widget.isEmpty()) {
            // The spec is "providerClass:layoutName"; the layout name is looked up in the app's
            // resources.
            String[] parts = widget.split(":");
            Class<? extends AppWidgetProvider> provider = Class.forName(parts[0]).asSubclass(AppWidgetProvider.class);
            int layout = context.getResources().getIdentifier(parts[1], "layout", context.getPackageName());
            widgetId = shadowOf(AppWidgetManager.getInstance(context)).createWidget(provider, layout);
            widgetProvider = new ComponentName(context, provider);
            // Lets the provider's first update and any server replies land before the widget is
            // printed.
            idle(1500);
            print("widget " + parts[0], widgetView());
            // No activity is open, so windows and runSteps treat the widget as the whole screen.
            current = null;
            runSteps();
            return;
        }
        if (!broadcast.isEmpty()) {
            // After the receiver has run, followStartedActivity opens whatever activity it
            // started, if any.
            context.sendBroadcast(intentOf(broadcast));
            idle(1000);
            System.out.println("== broadcast sent: " + broadcast);
            followStartedActivity(context);
        } else {
            Intent intent = intentOf(System.getProperty("start", ""));
            // With neither a component nor an action there is nothing to resolve, so the
            // manifest's launcher activity is used; an action alone is resolved in startActivity.
            if (intent.getComponent() == null && intent.getAction() == null) {
                intent = launcherIntent(context);
            }
            startActivity(intent);
        }
        runSteps();
    }

    private void runSteps() throws Exception {
        // Steps come from split, so ';' inside (...) or {...} stays within one step.
        for (String step : split(System.getProperty("steps", ""))) {
            System.out.println("== step: " + step);
            // A failing step is reported and the run goes on, so later steps and the printout
            // still happen.
            try {
                doStep(step);
            } catch (Throwable t) {
                System.out.println("!! step failed: " + t);
            }
            // Half a second of looper time lets the step's effects and server replies settle
            // before the system's part runs.
            idle(500);
            followStartedActivity(RuntimeEnvironment.getApplication());
            // With no activity open in widget mode, the widget itself is the screen that gets
            // printed.
            if (current == null && widgetProvider != null) {
                print("widget", widgetView());
            } else {
                printCurrent(step);
            }
            printNotifications();
        }
    }

    private void doStep(String step) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Text after the first ':'; for a step without ':' indexOf gives -1, so arg is the whole
        // step, which the bare steps ignore.
        String arg = step.substring(step.indexOf(':') + 1);
        if (step.startsWith("wait:")) {
            idle(Long.parseLong(arg));
        } else if (step.equals("back")) {
            // The back key goes where the phone sends it: to the activity only when its own window
            // is the topmost focusable one, otherwise to the dialog or popup above it.
            View window = focusedWindow();
            if (window == current.getWindow().getDecorView()) {
                current.onBackPressed();
            } else {
                // A down and up pair, so handlers that act on either key event see a complete
                // press.
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
        } else if (step.startsWith("tap:") || step.startsWith("longtap:")) {
            View found = find(arg, null);
            View view = found;
            // A touch lands on the innermost view, but the click is taken by the nearest clickable
            // (or long-clickable) ancestor, so the walk climbs until it finds one or reaches the
            // root.
            while (!(step.startsWith("tap:") ? view.isClickable() : view.isLongClickable()) && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            // No clickable ancestor: the found view gets a one-point touch at its centre instead.
            // A longtap has no such fallback and long-clicks the view the walk stopped on.
            if (step.startsWith("tap:") && !view.isClickable()) {
                touch(found, 0.5f, 0.5f, 0.5f, 0.5f, 1);   // nothing takes a click (a window of its own, as the desktop ball): a finger's tap
            } else if (step.startsWith("tap:")) {
                view.performClick();
            } else {
                view.performLongClick();
            }
        } else if (step.startsWith("type:")) {
            // "spec=text" splits at the first '=', so the typed text may itself contain '='; a
            // missing '=' types the empty string.
            String[] kv = arg.split("=", 2);
            ((EditText) find(kv[0], null)).setText(kv.length > 1 ? kv[1] : "");
        } else if (step.startsWith("js:")) {
            callBridge(arg);
        } else if (step.startsWith("activity:")) {
            // An argument holding '=' is an intent spec in (...) or {...}; otherwise it is a class
            // name in the app's own package.
            startActivity(arg.contains("=") ? intentOf(unwrap(arg)) : new Intent().setClassName(context, arg));
        } else if (step.equals("allow") || step.equals("deny")) {
            answer(step.equals("allow"));
        } else if (step.startsWith("broadcast:")) {
            context.sendBroadcast(intentOf(unwrap(arg)));
        } else if (step.startsWith("notify:")) {
            notify(arg);
        } else if (step.startsWith("swipe:")) {
            String[] kv = arg.split("=", 2);
            View view = find(kv[0], null);
            // left and up move the finger toward smaller coordinates, so they start near the far
            // edge: from = 0.5 + 0.48 = 0.98.
            float sign = kv[1].equals("left") || kv[1].equals("up") ? 1 : -1;
            boolean across = kv[1].equals("left") || kv[1].equals("right");
            // the finger crosses most of the view, and a third of the window at least (a pager takes a short drag on a small view for none)
            float length = Math.max(0.88f, across ? view.getRootView().getWidth() / 3f / view.getWidth() : view.getRootView().getHeight() / 3f / view.getHeight());
            float from = 0.5f + 0.48f * sign;
            float to = from - length * sign;
            // Ten moves give eleven events (down, nine moves, up), enough for drag and fling
            // detectors to see motion.
            touch(view, across ? from : 0.5f, across ? 0.5f : from, across ? to : 0.5f, across ? 0.5f : to, 10);
        } else if (step.startsWith("touch:")) {
            // "spec@x,y" with x and y as fractions of the view; the spec is the text before the
            // first '@'.
            String[] at = arg.substring(arg.indexOf('@') + 1).split(",");
            float x = Float.parseFloat(at[0]);
            float y = Float.parseFloat(at[1]);
            touch(find(arg.substring(0, arg.indexOf('@')), null), x, y, x, y, 1);
        } else if (step.startsWith("picker:")) {
            String[] kv = arg.split("=", 2);
            // "N=value" picks the N-th NumberPicker on the screen; the name part of "#N" is empty
            // and ignored because an explicit test is given.
            NumberPicker picker = (NumberPicker) find("#" + kv[0], v -> v instanceof NumberPicker);
            // A displayed label is matched first, by its position: with labels {"Jan","Feb","Mar"}
            // and minimum 1, "Feb" is index 1 and gives value 2. Anything not matched is parsed as
            // the number itself.
            int value = picker.getDisplayedValues() == null ? -1 : Arrays.asList(picker.getDisplayedValues()).indexOf(kv[1]);
            value = value < 0 ? Integer.parseInt(kv[1]) : picker.getMinValue() + value;
            // Set through the picker's internal setter with its change flag on, so the app's
            // value-change listener runs as it would for a user scroll.
            Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            set.setAccessible(true);
            set.invoke(picker, value, true);
        } else if (step.equals("widget")) {
            // An update broadcast for this one widget id only, addressed to its provider, as the
            // launcher would send it.
            context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(widgetProvider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));
            idle(1500);
            print("widget " + widgetProvider.getShortClassName(), widgetView());
        } else if (step.startsWith("sensor:steps=")) {
            SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // The count is the text after "steps=" (substring(6) of "steps=100" is "100"), with a
            // timestamp taken from the same clock the app reads.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(stepCounter, new float[] {Float.parseFloat(arg.substring(6))})
                    .setTimestamp(SystemClock.elapsedRealtimeNanos()).build(), stepCounter);
            System.out.println("   step counter " + arg.substring(6) + " sent to " + shadowOf(sensors).getListeners().size() + " listener(s)");
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** Answers the permission request on top (the one the app made last), as the system's dialog does, and hands the result to the one that asked. */
    private void answer(boolean allow) {
        // allow and deny answer requests only after followStartedActivity has queued them on
        // asked.
        if (asked.isEmpty()) {
            throw new IllegalStateException("no permission request");
        }
        Object[] top = asked.pop();
        // Entries are {PermissionsRequest, activity} from ShadowActivity or {Intent, activity,
        // REQUESTS entry} from the instrumentation shadow.
        Activity askedBy = (Activity) top[1];
        Intent request = top[0] instanceof Intent ? (Intent) top[0] : null;
        String[] names = namesOf(top[0]);
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Permissions are granted or denied before the result is dispatched, so checks made in the
        // app's callback already see the new state.
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
            if (Arrays.asList(names).contains(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                // The overlay permission is a setting, not a runtime grant, so canDrawOverlays is
                // switched on as well.
                ShadowSettings.setCanDrawOverlays(true);
            }
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(names);
        }
        System.out.println("   " + (allow ? "allowed " : "denied ") + Arrays.toString(names));
        Intent result = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // An intent request goes back to the recorded target and request code, with RESULT_OK or
        // RESULT_CANCELED according to the answer.
        if (request != null) {
            Object[] made = (Object[]) top[2];
            shadowOf(askedBy).internalCallDispatchActivityResult((String) made[1], (Integer) made[2],
                    allow ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
        } else {
            // An activity's own permission request is dispatched under the platform's
            // requestPermissions prefix, so Activity routes it to onRequestPermissionsResult; the
            // grant results carry the answer, so the code is RESULT_OK either way.
            shadowOf(askedBy).internalCallDispatchActivityResult("@android:requestPermissions:",
                    ((ShadowActivity.PermissionsRequest) top[0]).requestCode, Activity.RESULT_OK, result);
        }
        // Arrays.equals is order-sensitive, so only the same names in the same order are granted
        // again; the recursion repeats for each such request stacked below.
        if (allow && !asked.isEmpty() && Arrays.equals(names, namesOf(asked.peek()[0]))) {
            answer(true);   // the same permissions asked again meanwhile: the phone grants them at once
        }
    }

    private static String[] namesOf(Object request) {
        if (request instanceof ShadowActivity.PermissionsRequest) {
            return ((ShadowActivity.PermissionsRequest) request).requestedPermissions;
        }
        // An intent without a names extra is the overlay settings request, so it is reported as
        // SYSTEM_ALERT_WINDOW.
        Intent intent = (Intent) request;
        return intent.hasExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES) ? intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)
                : new String[] {Manifest.permission.SYSTEM_ALERT_WINDOW};
    }

    /** Sends the PendingIntent of the posted notification, or of its action or button, whose text is the given one. */
    private void notify(String text) throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are tried one at a time: title or text first, then the action titles, then
        // the texts of a custom layout; the first match ends the search.
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (text.contentEquals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)))
                    || text.contentEquals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                notification.contentIntent.send();
                return;
            }
            for (Notification.Action action : notification.actions == null ? new Notification.Action[0] : notification.actions) {
                if (text.contentEquals(action.title)) {
                    action.actionIntent.send();
                    return;
                }
            }
            View layout = layoutOf(notification);
            List<View> found = new ArrayList<>();
            // In a custom layout only the first TextView with the text is used; the walk climbs
            // from it to the nearest clickable ancestor, as with tap.
            collect(layout, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()), found);
            for (View view = found.isEmpty() ? null : found.get(0); view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
                if (view.isClickable()) {
                    view.performClick();
                    return;
                }
            }
        }
        throw new IllegalStateException("no notification " + text);
    }

    private void printNotifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            List<String> texts = new ArrayList<>();
            // Title and text come first, then action titles in brackets, then any custom layout
            // texts, all joined with " | " on one line.
            for (String key : new String[] {Notification.EXTRA_TITLE, Notification.EXTRA_TEXT}) {
                if (notification.extras.getCharSequence(key) != null) {
                    texts.add(notification.extras.getCharSequence(key).toString());
                }
            }
            for (Notification.Action action : notification.actions == null ? new Notification.Action[0] : notification.actions) {
                texts.add("[" + action.title + "]");
            }
            View layout = layoutOf(notification);
            if (layout != null) {
                collectTexts(layout, texts);
            }
            System.out.println("   notification: " + String.join(" | ", texts));
        }
    }

    /** The notification's own layout (its RemoteViews) as the status bar draws it, or null. */
    private static View layoutOf(Notification notification) {
        Context context = RuntimeEnvironment.getApplication();
        // Each call inflates fresh views into a new FrameLayout parent, so nothing is shared
        // between printing and tapping.
        return notification.contentView == null ? null : notification.contentView.apply(context, new FrameLayout(context));
    }

    /**
     * Sends a finger's touch events through the view's window, as the screen does: down at the first point, moves, up at the
     * last (fractions of the view's size; the finger stays in the window).
     */
    private static void touch(View view, float fromX, float fromY, float toX, float toY, int moves) {
        int[] at = new int[2];
        // The view's origin in its window; the fractions are scaled by the view's size and added
        // to it.
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= moves; i++) {
            // Linear interpolation clamped to the window: i runs 0 to moves, so with moves = 1 the
            // down and up fall on the same point, which makes a tap.
            float x = Math.max(0, Math.min(view.getRootView().getWidth() - 1, at[0] + view.getWidth() * (fromX + (toX - fromX) * i / moves)));
            float y = Math.max(0, Math.min(view.getRootView().getHeight() - 1, at[1] + view.getHeight() * (fromY + (toY - fromY) * i / moves)));
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == moves ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // All events share one down time and are stamped 10 ms apart; they are sent at once,
            // without running the looper between them.
            MotionEvent event = MotionEvent.obtain(down, down + 10L * i, action, x, y, 0);
            // Sent to the root so parents can intercept, as they do on the device.
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Calls a method of the page's JS bridge object with string arguments, as the page's script would. */
    private void callBridge(String call) throws Exception {
        // "name(a,b)": the name ends at the first '(' and the arguments run to the last ')'.
        String name = call.substring(0, call.indexOf('('));
        String argText = call.substring(call.indexOf('(') + 1, call.lastIndexOf(')'));
        // Splits at commas followed by an even number of double quotes, that is, commas outside
        // quotes: show("a,b",2) gives "a,b" in quotes and 2.
        List<String> args = argText.isEmpty() ? new ArrayList<String>() : Arrays.asList(argText.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)"));
        WebView webView = (WebView) find("web view", v -> v instanceof WebView);
        // The object the app registered under the name Platform.
        Object bridge = shadowOf(webView).getJavascriptInterface("Platform");
        if (bridge == null) {
            throw new IllegalStateException("no Platform bridge on the WebView");
        }
        // The first public method with the right name and argument count is used.
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.size()) {
                Object[] values = new Object[args.size()];
                for (int i = 0; i < values.length; i++) {
                    String arg = args.get(i).trim();
                    if (arg.startsWith("\"") && arg.endsWith("\"")) {
                        arg = arg.substring(1, arg.length() - 1);
                    }
                    Class<?> type = method.getParameterTypes()[i];
                    // Arguments are converted to the parameter's type: int and boolean are parsed,
                    // and everything else is passed as a string.
                    values[i] = type == int.class ? Integer.valueOf(arg) : type == boolean.class ? Boolean.valueOf(arg) : arg;
                }
                Object result = method.invoke(bridge, values);
                System.out.println("   bridge " + name + " -> " + result);
                return;
            }
        }
        throw new IllegalStateException("no bridge method " + name + " with " + args.size() + " arguments");
    }

    /**
     * Opens the activity (the one below pauses), or, when it runs already and its launch mode is singleTop (on top) or
     * singleTask, hands it the intent (paused if on top, resumed after).
     */
    private void startActivity(Intent intent) throws PackageManager.NameNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        ComponentName component = intent.getComponent() != null ? intent.getComponent()
                : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        // Launch modes order as standard, singleTop, singleTask and singleInstance, so >=
        // LAUNCH_SINGLE_TASK covers the last two.
        int mode = context.getPackageManager().getActivityInfo(component, 0).launchMode;
        // The scan runs from the top, so the highest matching instance is reused.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity running = stack.get(i).get();
            if (running.getClass().getName().equals(component.getClassName()) && !running.isFinishing()
                    && (mode >= ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_TOP && i == stack.size() - 1)) {
                ActivityController<? extends Activity> target = stack.get(i);
                if (i == stack.size() - 1) {
                    // Only an activity on top is resumed at that moment, so only it needs pausing
                    // before onNewIntent.
                    target.pause();
                }
                // Activities above the reused one are taken off the stack and finished, as
                // singleTask clears them.
                while (stack.size() > i + 1) {
                    stack.remove(stack.size() - 1).get().finish();
                }
                current = running;
                target.newIntent(intent.setComponent(component)).resume();
                idle(1500);
                followStartedActivity(context);
                printCurrent("new intent " + component.getShortClassName());
                return;
            }
        }
        try {
            Class<? extends Activity> cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
            // A finishing current activity is left unpaused; followStartedActivity removes it
            // later.
            ActivityController<? extends Activity> below = current == null || current.isFinishing() ? null : stack.get(stack.size() - 1);
            if (below != null) {
                below.pause();
            }
            // setup takes the new activity through create, start and resume until it is visible.
            stack.add(Robolectric.buildActivity(cls, intent.setComponent(component)).setup());
            current = stack.get(stack.size() - 1).get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        idle(1500);
        followStartedActivity(context);
        printCurrent("start " + component.getShortClassName());
    }

    /**
     * Does what the phone does with what the app asked for since: opens the activity that it started last (a finished
     * one is destroyed and the one below gets its result and resumes), creates and starts the services it started, and keeps its permission request for allow / deny.
     */
    private void followStartedActivity(Context context) throws PackageManager.NameNotFoundException {
        // Pops every finishing activity on top, keeping the bottom one; the one below resumes
        // before the finished one stops and is destroyed, in the platform's order.
        while (current != null && current.isFinishing() && stack.size() > 1) {
            ActivityController<? extends Activity> finished = stack.remove(stack.size() - 1).pause();
            try {   // the one below gets the result when it started the finished one for a result
                // receiveResult throws when the finished activity was not started for a result by
                // the one below; that case is caught and skipped.
                shadowOf(stack.get(stack.size() - 1).get()).receiveResult(finished.getIntent(),
                        shadowOf(finished.get()).getResultCode(), shadowOf(finished.get()).getResultIntent());
            } catch (RuntimeException notForResult) {
                // started without a request code
            }
            current = stack.get(stack.size() - 1).resume().get();
            finished.stop().destroy();
            System.out.println("   back to " + current.getClass().getSimpleName());
        }
        // Each started service intent is handled in turn, with a looper pause after each so its
        // work runs before the next is taken.
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; idle(500)) {
            ServiceController<? extends Service> controller = services.get(service.getComponent().getClassName());
            if (controller == null) {
                try {
                    controller = Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(service.getComponent().getClassName(), controller);
                System.out.println("   the app started service " + service.getComponent().getShortClassName());
            }
            // The start id passed is the number of services currently kept.
            controller.withIntent(service).startCommand(0, services.size());
        }
        // Destroys and forgets each service the app stopped; a stop for a service never started
        // here is ignored.
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> controller = services.remove(service.getComponent().getClassName());
            if (controller != null) {
                controller.destroy();
                System.out.println("   the app stopped service " + service.getComponent().getShortClassName());
            }
        }
        ShadowActivity.PermissionsRequest permissions = current == null ? null : shadowOf(current).getLastRequestedPermission();
        if (permissions != null && seenRequests.add(permissions)) {
            // Pushed with the activity that asked, so answer can dispatch the result to it later.
            asked.push(new Object[] {permissions, current});
            System.out.println("   the app asks for " + Arrays.toString(permissions.requestedPermissions));
        }
        // The current activity's started intents are checked first, then the application's, so a
        // start made from a service or receiver is also followed.
        Intent next = current != null ? shadowOf(current).getNextStartedActivity()
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Instrumentation requests are pushed after the ShadowActivity one, so the latest recorded
        // request ends up on top.
        for (Object[] request : RequestRecordingInstrumentation.REQUESTS) {
            Intent intent = (Intent) request[0];
            asked.push(new Object[] {intent, current, request});
            System.out.println("   the app asks for " + (intent.hasExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)
                    ? Arrays.toString(intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)) : intent.getAction()));
        }
        RequestRecordingInstrumentation.REQUESTS.clear();
        // A request is never opened as a screen; the call repeats to take the next intent behind
        // it. REQUESTS is empty by then, so nothing is queued twice.
        if (next != null && RequestRecordingInstrumentation.isRequest(next)) {
            followStartedActivity(context);   // kept as asked above; a screen started after it opens now
            return;
        }
        // Intents without a component or for another package are only printed, since there is no
        // app screen to open.
        if (next == null || next.getComponent() == null
                || !next.getComponent().getPackageName().equals(context.getPackageName())) {
            if (next != null) {
                System.out.println("   (the app sent " + next + ")");
            }
            return;
        }
        System.out.println("   the app opened " + next.getComponent().getShortClassName());
        startActivity(next);
    }

    /**
     * The windows on the screen, topmost first: the app's windows over other apps (the desktop ball), the windows shown above
     * the current activity's (dialogs, popups), then its own; the widget when no activity is open.
     */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        if (current == null) {
            if (widgetProvider != null) {
                windows.add(widgetView());
            }
            return windows;
        }
        View decor = current.getWindow().getDecorView();
        // Windows in the order they were added, the last on top.
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        int decorAt = all.indexOf(decor);
        int overApps = 0;
        // Going from the top: system-type windows are inserted at the front in the order met, so
        // they stay topmost-first ahead of everything else. App windows added after the current
        // decor that are not another activity's base window come next.
        for (int i = all.size() - 1; i >= 0; i--) {
            int type = ((WindowManager.LayoutParams) all.get(i).getLayoutParams()).type;
            // Hidden windows are left out, and so are app windows added before the current decor,
            // such as a dialog of an activity below.
            if (all.get(i).isShown() && type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) {
                windows.add(overApps++, all.get(i));
            } else if (all.get(i).isShown() && i > decorAt && type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                windows.add(all.get(i));
            }
        }
        windows.add(decor);
        return windows;
    }

    /** The topmost window that takes keys (the phone sends the back key there). */
    private View focusedWindow() {
        for (View window : windows()) {
            // A non-focusable popup is skipped, so the back key reaches the dialog or activity
            // under it.
            if ((((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                return window;
            }
        }
        // No window takes keys, so the activity's own window is used.
        return current.getWindow().getDecorView();
    }

    private View widgetView() {
        return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).getViewFor(widgetId);
    }

    /**
     * The N-th view on the screen (spec#N, first when no #N) that the spec (id/NAME, text/TEXT or TEXT, window/NAME: a window
     * as the printout names it) or the given test matches.
     */
    private View find(String spec, Predicate<View> test) {
        // "text/OK#2" gives n = 2 and name "text/OK"; "#1" gives an empty name, used together with
        // an explicit test.
        boolean numbered = spec.matches(".*#\\d+");
        int n = numbered ? Integer.parseInt(spec.substring(spec.lastIndexOf('#') + 1)) : 1;
        String name = numbered ? spec.substring(0, spec.lastIndexOf('#')) : spec;
        if (test == null && name.startsWith("window/")) {
            List<View> windows = windows();
            // Matches a window listed in windows() by its printed name, so window/ steps reach
            // only what is on screen.
            test = v -> windows.contains(v) && windowName(v).equals(name.substring(7));
        } else if (test == null && name.startsWith("id/")) {
            Context context = RuntimeEnvironment.getApplication();
            int id = context.getResources().getIdentifier(name.substring(3), "id", context.getPackageName());
            // An unknown id name resolves to 0 and matches nothing.
            test = v -> id != 0 && v.getId() == id;
        } else if (test == null) {
            // A spec without a prefix is treated as the text to match.
            String text = name.startsWith("text/") ? name.substring(5) : name;
            test = v -> v instanceof TextView && text.contentEquals(((TextView) v).getText());
        }
        List<View> found = new ArrayList<>();
        // Search runs window by window, topmost first, and depth-first within each, so #N counts
        // matches in that order.
        for (View window : windows()) {
            collect(window, test, found);
        }
        if (found.size() < n) {
            throw new IllegalStateException("no " + spec + " on the screen");
        }
        return found.get(n - 1);
    }

    private static void collect(View view, Predicate<View> test, List<View> found) {
        // A view that is not on screen hides its whole subtree, so children of a gone layout or an
        // off-screen pager page are never matched.
        if (!onScreen(view)) {
            return;
        }
        if (test.test(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), test, found);
            }
        }
    }

    /**
     * Shown and, in a window, with a part inside it (an off-screen pager page or scrolled-out row is not); a view of no
     * size counts as its parent does, and a widget's views are in no window.
     */
    private static boolean onScreen(View view) {
        // Detached views (widget and notification layouts) and views of no size are accepted once
        // visible; otherwise some part must lie inside the window's visible area.
        return view.getVisibility() == View.VISIBLE && (!view.isAttachedToWindow() || view.getWidth() == 0 || view.getHeight() == 0
                || view.getGlobalVisibleRect(new Rect()));
    }

    private void printCurrent(String title) {
        if (current == null) {
            return;
        }
        List<View> windows = windows();
        // The activity's window is printed first, then the others from bottom to top, the reverse
        // of windows().
        print(title + " [" + current.getClass().getSimpleName() + (current.isFinishing() ? ", finishing" : "") + "]",
                current.getWindow().getDecorView());
        for (int i = windows.size() - 2; i >= 0; i--) {
            print("window " + windowName(windows.get(i)), windows.get(i));
        }
        // The latest toast is reported after every step, as long as Robolectric keeps it.
        if (ShadowToast.getLatestToast() != null) {   // a toast with its own layout shows that layout's texts
            List<String> texts = new ArrayList<>();
            if (ShadowToast.getLatestToast().getView() != null) {
                collectTexts(ShadowToast.getLatestToast().getView(), texts);
            }
            System.out.println("   toast: " + (texts.isEmpty() ? ShadowToast.getTextOfLatestToast() : String.join(" ", texts)));
        }
        List<View> webViews = new ArrayList<>();
        for (View window : windows) {
            collect(window, v -> v instanceof WebView, webViews);
        }
        if (!webViews.isEmpty()) {
            // Only the first WebView found (topmost first) is reported.
            System.out.println("   web page: " + shadowOf((WebView) webViews.get(0)).getLastLoadedUrl());
        }
    }

    /** A window's title without its package (empty for a window the app adds itself, as the desktop ball). */
    private static String windowName(View window) {
        // Everything up to the last '.' or '/' is dropped: "a.b/c.D" becomes "D".
        return ((WindowManager.LayoutParams) window.getLayoutParams()).getTitle().toString().replaceAll(".*[./]", "");
    }

    private void print(String title, View root) {
        System.out.println("-- screen: " + title);
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String text : texts) {
            System.out.println("   " + text);
        }
        writePng(title, root);
    }

    private static void collectTexts(View view, List<String> texts) {
        List<View> found = new ArrayList<>();
        // Only non-empty TextViews that are on screen, in search order; each becomes one printed
        // line with its newlines turned into spaces.
        collect(view, v -> v instanceof TextView && ((TextView) v).getText().length() > 0, found);
        for (View text : found) {
            texts.add(((TextView) text).getText().toString().replace('\n', ' '));
        }
    }

    private void writePng(String title, View root) {
        try {
            int width = root.getWidth() > 0 ? root.getWidth() : 1080;
            int height = root.getHeight() > 0 ? root.getHeight() : 1920;
            // An unlaid-out root, such as a widget view, is measured at 1080 px wide and at most
            // 1920 px high, then laid out at its measured height (at least 1).
            if (root.getWidth() == 0) {
                root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
                height = Math.max(1, root.getMeasuredHeight());
                root.layout(0, 0, width, height);
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            // Runs of characters other than letters, digits, '_', '.' and '-' become '_', so any
            // title makes a valid file name.
            File file = new File(dir, String.format("%02d-%s.png", ++shot, title.replaceAll("[^A-Za-z0-9_.-]+", "_")));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   png: " + file);
        } catch (Throwable t) {
            System.out.println("   (no png: " + t + ")");
        }
    }

    /** Lets the main looper run for the given time, so that replies from the stand-in server arrive. */
    private static void idle(long millis) {
        // Real time also passes, so threads outside the looper, such as the server's, can reply.
        // The body runs at least once, and idle(500) makes about 25 rounds, each advancing the
        // looper clock 20 ms.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        // Runs whatever is due at the final clock time without moving the clock further.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent launcherIntent(Context context) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
        // The first launcher activity found in the app's package.
        return main.setClassName(context, found.get(0).activityInfo.name);
    }

    private static Intent intentOf(String spec) {
        Intent intent = new Intent();
        for (String part : split(spec)) {
            // Splits at the first '=', so values may contain '='; keys it does not know are
            // ignored.
            String[] kv = part.split("=", 2);
            String key = kv[0];
            String value = kv.length > 1 ? kv[1] : "";
            if (key.equals("component")) {
                intent.setClassName(RuntimeEnvironment.getApplication(), value);
            } else if (key.equals("action")) {
                intent.setAction(value);
            } else if (key.equals("data")) {
                intent.setData(Uri.parse(value));
            } else if (key.startsWith("extraBool.")) {
                // extraBool. and extraInt. are tested before extra., which is a prefix-free match
                // only because of this order.
                intent.putExtra(key.substring(10), Boolean.parseBoolean(value));
            } else if (key.startsWith("extraInt.")) {
                intent.putExtra(key.substring(9), Integer.parseInt(value));
            } else if (key.startsWith("extra.")) {
                intent.putExtra(key.substring(6), value);
            }
        }
        return intent;
    }

    private static List<String> split(String text) {
        List<String> parts = new ArrayList<>();
        int depth = 0;
        StringBuilder sb = new StringBuilder();
        // A ';' separates parts only outside any (...) or {...}:
        // "broadcast:(action=A;extra.K=V);back" gives two parts. Empty parts are dropped, and the
        // others are trimmed.
        for (char c : text.toCharArray()) {
            if (c == '{' || c == '(') {
                depth++;
            } else if (c == '}' || c == ')') {
                depth--;
            }
            if (c == ';' && depth == 0) {
                if (sb.length() > 0) {
                    parts.add(sb.toString().trim());
                }
                sb.setLength(0);
            } else {
                sb.append(c);
            }
        }
        if (sb.toString().trim().length() > 0) {
            parts.add(sb.toString().trim());
        }
        return parts;
    }

    /** A step's own fields, wrapped in (...) or {...} so that the steps' ';' split keeps them together. */
    private static String unwrap(String text) {
        // Drops the first and last characters when the text opens with '(' or '{'.
        return text.startsWith("(") || text.startsWith("{") ? text.substring(1, text.length() - 1) : text;
    }
}
