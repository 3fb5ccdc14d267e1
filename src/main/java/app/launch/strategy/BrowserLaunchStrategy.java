/*
 * Turns "launch_other_browser" JSON into an ACTION_VIEW intent for launchParams.htmlUrl, so the
 * system chooses an app that handles that URL.
 */
package app.launch.strategy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;

/**
 * 加载页面功能
 */
public class BrowserLaunchStrategy extends BaseLaunchStrategy {

    @Override
    public Intent createIntentMySelf(Context context, String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            String launch = json.optString("launch");
            if (!"launch_other_browser".equals(launch)) {
                return null;
            }

            JSONObject launchObj = json.optJSONObject("launchParams");
            if (launchObj != null) {
                // A missing htmlUrl yields an empty string, which still produces an intent with an
                // empty URI.
                String htmlUrl = launchObj.optString("htmlUrl");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(htmlUrl));
                // NEW_TASK lets the intent be started from a non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return intent;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
