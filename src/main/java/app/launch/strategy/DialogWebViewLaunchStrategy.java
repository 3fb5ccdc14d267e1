/*
 * Maps "launch_vc_dialog_webview" JSON to an intent for DialogWebViewActivity that carries the
 * page URL plus the withHead and usePost options.
 */
package app.launch.strategy;

import android.content.Context;
import android.content.Intent;

import com.quavafen.webview.DialogWebViewActivity;

import org.json.JSONObject;

public class DialogWebViewLaunchStrategy extends BaseLaunchStrategy {

    @Override
    public Intent createIntentMySelf(Context context, String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);

            String launchType = json.optString("launch");
            // optString returns an empty string for a missing key, so launchType is never null
            // here.
            if (launchType.equals("launch_vc_dialog_webview")) {
                JSONObject launchObj = json.optJSONObject("launchParams");
                // The null default makes the key_url extra null, rather than an empty string, when
                // htmlUrl is absent.
                String htmlUrl = launchObj.optString("htmlUrl", null);
                launchObj.optInt("isaddpoint", 0);
                // withHead and usePost both default to true when absent, so only an explicit false
                // turns them off.
                boolean withHead = launchObj.optBoolean("withHead", true);
                boolean usePost = launchObj.optBoolean("usePost", true);

                Intent intent = new Intent(context, DialogWebViewActivity.class);
                intent.putExtra("key_url", htmlUrl);
                intent.putExtra("key_with_head", withHead);
                intent.putExtra("key_use_post", usePost);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return intent;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
