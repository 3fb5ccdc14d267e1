package com.gardetor.bearbill;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
 *     [-Dsteps="wait:2000;tap:id/name;tap:text/OK;type:id/name=text;back;js:method(arg1,arg2);activity:com.x.Y"]
 *     [-Dprops="stub.location.lat=23.1;..."]
 * Steps are separated by ';' and run in order. With no start and no broadcast, the manifest's launcher opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppDriver {

    private Server server;
    private Activity current;
    private final List<Activity> stack = new ArrayList<>();
    private int shot;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void run() throws Exception {
        for (String prop : split(System.getProperty("props", ""))) {
            String[] kv = prop.split("=", 2);
            System.setProperty(kv[0], kv.length > 1 ? kv[1] : "");
        }
        server = new Server(0);
        server.start();
        System.setProperty("bearbill.server", "http://127.0.0.1:" + server.getPort() + "/");
        Context context = RuntimeEnvironment.getApplication();

        String broadcast = System.getProperty("broadcast", "");
        String widget = System.getProperty("widget", "");
        if (!widget.isEmpty()) {
            String[] parts = widget.split(":");
            Class<? extends AppWidgetProvider> provider = Class.forName(parts[0]).asSubclass(AppWidgetProvider.class);
            int layout = context.getResources().getIdentifier(parts[1], "layout", context.getPackageName());
            int id = shadowOf(AppWidgetManager.getInstance(context)).createWidget(provider, layout);
            idle(1500);
            print("widget " + parts[0], shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id));
            View view = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id);
            current = null;
            runSteps(view);
            return;
        }
        if (!broadcast.isEmpty()) {
            context.sendBroadcast(intentOf(broadcast));
            idle(1000);
            System.out.println("== broadcast sent: " + broadcast);
            followStartedActivity(context);
        } else {
            Intent intent = intentOf(System.getProperty("start", ""));
            if (intent.getComponent() == null && intent.getAction() == null) {
                intent = launcherIntent(context);
            }
            startActivity(intent);
        }
        runSteps(null);
    }

    private void runSteps(View widgetView) throws Exception {
        for (String step : split(System.getProperty("steps", ""))) {
            System.out.println("== step: " + step);
            try {
                doStep(step, widgetView);
            } catch (Throwable t) {
                System.out.println("!! step failed: " + t);
            }
            idle(500);
            followStartedActivity(RuntimeEnvironment.getApplication());
            if (widgetView != null && current == null) {
                print("widget", widgetView);
            } else {
                printCurrent(step);
            }
        }
    }

    private void doStep(String step, View widgetView) throws Exception {
        if (step.startsWith("wait:")) {
            idle(Long.parseLong(step.substring(5)));
        } else if (step.equals("back")) {
            current.onBackPressed();
        } else if (step.startsWith("tap:")) {
            View view = find(step.substring(4), widgetView);
            if (view == null) {
                throw new IllegalStateException("no view " + step.substring(4));
            }
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
        } else if (step.startsWith("type:")) {
            String[] kv = step.substring(5).split("=", 2);
            View view = find(kv[0], widgetView);
            ((EditText) view).setText(kv.length > 1 ? kv[1] : "");
        } else if (step.startsWith("js:")) {
            callBridge(step.substring(3));
        } else if (step.startsWith("activity:")) {
            startActivity(new Intent().setClassName(RuntimeEnvironment.getApplication(), step.substring(9)));
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** Calls a method of the page's JS bridge object with string arguments, as the page's script would. */
    private void callBridge(String call) throws Exception {
        String name = call.substring(0, call.indexOf('('));
        String argText = call.substring(call.indexOf('(') + 1, call.lastIndexOf(')'));
        List<String> args = argText.isEmpty() ? new ArrayList<String>() : java.util.Arrays.asList(argText.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)"));
        WebView webView = findWebView(current.getWindow().getDecorView());
        if (webView == null) {
            throw new IllegalStateException("no WebView on screen");
        }
        Object bridge = shadowOf(webView).getJavascriptInterface("Platform");
        if (bridge == null) {
            throw new IllegalStateException("no Platform bridge on the WebView");
        }
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.size()) {
                Object[] values = new Object[args.size()];
                for (int i = 0; i < values.length; i++) {
                    String arg = args.get(i).trim();
                    if (arg.startsWith("\"") && arg.endsWith("\"")) {
                        arg = arg.substring(1, arg.length() - 1);
                    }
                    Class<?> type = method.getParameterTypes()[i];
                    values[i] = type == int.class ? Integer.valueOf(arg) : type == boolean.class ? Boolean.valueOf(arg) : arg;
                }
                Object result = method.invoke(bridge, values);
                System.out.println("   bridge " + name + " -> " + result);
                return;
            }
        }
        throw new IllegalStateException("no bridge method " + name + " with " + args.size() + " arguments");
    }

    private void startActivity(Intent intent) {
        Context context = RuntimeEnvironment.getApplication();
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        ComponentName component = intent.getComponent() != null ? intent.getComponent()
                : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        try {
            Class<? extends Activity> cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(cls, intent.setComponent(component)).setup().get();
            stack.add(current);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        idle(1500);
        followStartedActivity(context);
        printCurrent("start " + component.getShortClassName());
    }

    /** Opens the activity that the app itself started last, the way the phone would; a finished one goes back to the one below. */
    private void followStartedActivity(Context context) {
        while (current != null && current.isFinishing() && stack.size() > 1) {
            stack.remove(stack.size() - 1);
            current = stack.get(stack.size() - 1);
            System.out.println("   back to " + current.getClass().getSimpleName());
        }
        Intent next = current != null ? shadowOf(current).getNextStartedActivity()
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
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

    private View find(String spec, View root) {
        if (root == null) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View found = find(spec, dialog.getWindow().getDecorView());
                if (found != null) {
                    return found;
                }
            }
            root = current.getWindow().getDecorView();
        }
        if (spec.startsWith("id/")) {
            Context context = RuntimeEnvironment.getApplication();
            int id = context.getResources().getIdentifier(spec.substring(3), "id", context.getPackageName());
            return id == 0 ? null : root.findViewById(id);
        }
        String text = spec.startsWith("text/") ? spec.substring(5) : spec;
        return findText(root, text);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void printCurrent(String title) {
        if (current == null) {
            return;
        }
        print(title + " [" + current.getClass().getSimpleName() + (current.isFinishing() ? ", finishing" : "") + "]",
                current.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print("dialog", dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (current instanceof Activity) {
            WebView webView = findWebView(current.getWindow().getDecorView());
            if (webView != null) {
                System.out.println("   web page: " + shadowOf(webView).getLastLoadedUrl());
            }
        }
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
        if (!view.isShown() && view.getParent() != null) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private void writePng(String title, View root) {
        try {
            int width = root.getWidth() > 0 ? root.getWidth() : 1080;
            int height = root.getHeight() > 0 ? root.getHeight() : 1920;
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
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent launcherIntent(Context context) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
        return main.setClassName(context, found.get(0).activityInfo.name);
    }

    private static Intent intentOf(String spec) {
        Intent intent = new Intent();
        for (String part : split(spec)) {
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
}
