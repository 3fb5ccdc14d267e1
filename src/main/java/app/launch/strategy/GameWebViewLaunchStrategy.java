/*
 * Builds a ContentWebViewActivity intent for "launch_game_webView" JSON. Each option is read from
 * launchParams with its own default and copied into an extra. registerMessage arrives as a JSON
 * array encoded inside a string and is unpacked into a string list. The clearTop option chooses
 * the launch flags. Anything other than this launch type, or a missing launchParams, returns null
 * so the chain continues.
 */
package app.launch.strategy;

import android.content.Context;
import android.content.Intent;

import com.quavafen.webview.ContentWebViewActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameWebViewLaunchStrategy extends BaseLaunchStrategy {

    @Override
    public Intent createIntentMySelf(Context context, String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            String launch = json.optString("launch");
            if (!"launch_game_webView".equals(launch)) {
                return null;
            }

            JSONObject launchObj = json.optJSONObject("launchParams");
            if (launchObj != null) {
                String htmlUrl = launchObj.optString("htmlUrl");
                String title = launchObj.optString("title");
                // Defaults matter here. withHead, isTitleBarImmerse, canBlockNetworkImg,
                // reloadWhenLogin and showTitle are on unless explicitly false, while the
                // remaining booleans are off unless explicitly true.
                boolean withHead = launchObj.optBoolean("withHead", true);
                boolean showToolbar = launchObj.optBoolean("showToolbar", false);
                boolean isTitleBarImmerse = launchObj.optBoolean("isTitleBarImmerse", true);
                // true 清除 重启
                boolean clearTop = launchObj.optBoolean("clearTop", false);
                boolean canBlockNetworkImg = launchObj.optBoolean("canBlockNetworkImg", true);
                boolean reloadWhenLogin = launchObj.optBoolean("reloadWhenLogin", true);
                boolean takeOverBackPressed = launchObj.optBoolean("takeOverBackPressed", false);
                // The null defaults keep these two values null when absent instead of empty. The
                // registerMessage check below relies on that.
                String backLaunchParams = launchObj.optString("backLaunchParams", null);
                String registerMessage = launchObj.optString("registerMessage", null);
                boolean isMyIconWhite = launchObj.optBoolean("isMyIconWhite", false);
                boolean callbackWhenResumeAndPause = launchObj.optBoolean("callbackWhenResumeAndPause", false);
                boolean showTitle = launchObj.optBoolean("showTitle", true);

                boolean usePost = launchObj.optBoolean("usePost", false);
                // postData and injectJs default to empty strings, not null.
                String postData = launchObj.optString("postData");

                ArrayList<String> messageList = null;
                // Unpacks a string that itself holds a JSON array. For example, "[\"a\",\"b\"]"
                // becomes the list a, b. If the string does not parse, messageList stays null and
                // no key_register_message extra is set.
                if (registerMessage != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(registerMessage);

                        messageList = new ArrayList<>();
                        for (int i = 0, size = jsonArray.length(); i < size; i++) {
                            // optString gives the string form of non-string elements, so a number
                            // 5 becomes "5".
                            String message = jsonArray.optString(i);
                            messageList.add(message);
                        }
                    } catch (Exception e) {
                    }
                }

                boolean injectCss = launchObj.optBoolean("injectCss", false);
                String injectJs = launchObj.optString("injectJs");
                boolean useX5 = launchObj.optBoolean("useX5", false);

                Intent intent = new Intent();
                if (useX5) {
                    intent.setClass(context, ContentWebViewActivity.class);
                } else {
                    // 互动游戏
                    intent.setClass(context, ContentWebViewActivity.class);
                }
                //沉浸式模式
                intent.putExtra("key_immerse_mode", isTitleBarImmerse);

                intent.putExtra("key_title", title);
                intent.putExtra("key_url", htmlUrl);
                intent.putExtra("key_with_head", withHead);
                intent.putExtra("key_show_toolbar", showToolbar);
                intent.putExtra("key_can_block_network_img", canBlockNetworkImg);
                intent.putExtra("key_reload_when_login", reloadWhenLogin);
                intent.putExtra("key_takeover_backpress", takeOverBackPressed);
                intent.putExtra("key_is_my_icon_white", isMyIconWhite);
                intent.putExtra("key_callback_when_resume_and_pause", callbackWhenResumeAndPause);
                intent.putExtra("key_show_title", showTitle);
                intent.putExtra("key_back_launchparams", backLaunchParams);

                intent.putExtra("key_inject_css", injectCss);
                intent.putExtra("key_use_post", usePost);
                intent.putExtra("key_post_data", postData);
                intent.putExtra("key_inject_js", injectJs);
                if (messageList != null) {
                    intent.putStringArrayListExtra("key_register_message", messageList);
                }

                // With clearTop set, an existing instance of the activity in the task is brought
                // forward and the activities above it are finished, as FLAG_ACTIVITY_CLEAR_TOP
                // defines.
                if (clearTop) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                return intent;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
