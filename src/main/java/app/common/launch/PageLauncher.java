/*
 * Turns launch descriptions into started activities. The launch overloads reduce a String,
 * JSONObject or bean to one JSON string. createIntent rejects a missing context or empty JSON and
 * asks the strategy chain for an intent, and launch then decides whether and how to start it. The
 * chain is one static instance shared by all callers, created on first use under getChain's lock.
 * WebViewLaunchStrategy renames launch_vc_webView to launch_game_webView so that the game web-view
 * strategy builds the intent.
 */
package app.common.launch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import org.json.JSONObject;

import app.launch.strategy.AdVideoLaunchStrategy;
import app.launch.strategy.BaseLaunchStrategy;
import app.launch.strategy.BrowserLaunchStrategy;
import app.launch.strategy.DialogLaunchStrategy;
import app.launch.strategy.DialogWebViewLaunchStrategy;
import app.launch.strategy.GameWebViewLaunchStrategy;
import app.launch.strategy.GiftLaunchStrategy;
import app.launch.strategy.ImagePageViewLaunchStrategy;
import app.launch.strategy.MainTabLaunchStrategy;
import app.launch.strategy.MessageCenterLaunchStrategy;
import app.launch.strategy.NativeLaunchStrategy;
import app.launch.strategy.RewardDialogLaunchStrategy;
import app.launch.strategy.TallyLaunchStrategy;
import app.launch.strategy.ToSdkDownloadLaunchStrategy;
import app.launch.strategy.ToastLaunchStrategy;
import app.launch.strategy.WechatLoginLaunchStrategy;

/**
 * 页面跳转入口：解析 {"launch":..,"launchParams":{..}}，交给跳转策略链生成 Intent 并启动。
 * 每个策略只认自己的 launch 名称，不认识的交给下一个；整条链都不认识时不跳转。
 */
public class PageLauncher {

    private static final String TAG = "PageLauncher";

    /**
     * Built once by getChain and never reset. It is read only through that synchronized method.
     */
    private static BaseLaunchStrategy chain;

    /**
     * launch_vc_webView: the same launch parameters as launch_game_webView, opened in the app's
     * own web page.
     */
    static class WebViewLaunchStrategy extends GameWebViewLaunchStrategy {
        @Override
        public Intent createIntentMySelf(Context context, String jsonString) {
            try {
                JSONObject json = new JSONObject(jsonString);
                // Any other launch name, or JSON that fails to parse (caught below), gives null
                // from this strategy.
                if (!"launch_vc_webView".equals(json.optString("launch"))) {
                    return null;
                }
                // Only the name is rewritten before the parent sees the JSON, since the parent
                // answers to launch_game_webView.
                json.put("launch", "launch_game_webView");
                return super.createIntentMySelf(context, json.toString());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * The strategy chain, built once: web pages first (the most used), then the native pages,
     * dialogs and actions.
     */
    public static synchronized BaseLaunchStrategy getChain() {
        if (chain == null) {
            BaseLaunchStrategy head = new WebViewLaunchStrategy();
            head.setNextStrategy(new GameWebViewLaunchStrategy())
                    .setNextStrategy(new NativeLaunchStrategy())
                    .setNextStrategy(new MainTabLaunchStrategy())
                    .setNextStrategy(new TallyLaunchStrategy())
                    .setNextStrategy(new BrowserLaunchStrategy())
                    .setNextStrategy(new ToastLaunchStrategy())
                    .setNextStrategy(new GiftLaunchStrategy())
                    .setNextStrategy(new DialogLaunchStrategy())
                    .setNextStrategy(new DialogWebViewLaunchStrategy())
                    .setNextStrategy(new MessageCenterLaunchStrategy())
                    .setNextStrategy(new ImagePageViewLaunchStrategy())
                    .setNextStrategy(new WechatLoginLaunchStrategy())
                    .setNextStrategy(new RewardDialogLaunchStrategy())
                    .setNextStrategy(new AdVideoLaunchStrategy())
                    .setNextStrategy(new ToSdkDownloadLaunchStrategy());
            // chain is assigned only after every link is attached, and getChain is synchronized,
            // so no caller sees a half-built chain.
            chain = head;
        }
        return chain;
    }

    /**
     * Builds the intent for a launch JSON, or null when no strategy knows its launch name.
     */
    public static Intent createIntent(Context context, String launchJson) {
        // A null context or null or empty JSON returns null before the chain is touched, so launch
        // logs it as unknown.
        if (context == null || TextUtils.isEmpty(launchJson)) {
            return null;
        }
        return getChain().createIntent(context, launchJson);
    }

    /**
     * Runs the launch JSON. Strategies that act by themselves (toast, queued dialogs, ad video)
     * return an empty intent, which starts nothing.
     */
    public static void launch(Context context, String launchJson) {
        Intent intent = createIntent(context, launchJson);
        if (intent == null) {
            Log.w(TAG, "unknown launch: " + launchJson);
            return;
        }
        // The check looks only at component and action, so an intent carrying just data or extras
        // is not started either.
        if (intent.getComponent() == null && intent.getAction() == null) {
            return;
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, such as the application or a service.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Only ActivityNotFoundException is caught and logged. Other exceptions from startActivity
        // reach the caller.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no activity for " + launchJson, e);
        }
    }

    public static void launch(Context context, JSONObject launchJson) {
        if (launchJson != null) {
            launch(context, launchJson.toString());
        }
    }

    /**
     * A launch action given as a bean (e.g. a tab item's action) is turned into its JSON first.
     */
    public static void launch(Context context, Object launchAction) {
        if (launchAction == null) {
            return;
        }
        // A String or JSONObject whose static type is Object lands in this overload, so it is
        // routed back by its runtime type. Anything else is serialized by Gson from its fields.
        if (launchAction instanceof String) {
            launch(context, (String) launchAction);
        } else if (launchAction instanceof JSONObject) {
            launch(context, launchAction.toString());
        } else {
            launch(context, new Gson().toJson(launchAction));
        }
    }
}
