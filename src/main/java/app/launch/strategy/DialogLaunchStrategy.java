/*
 * Maps "launch_vc_dialog" JSON to an intent for DialogActivity that carries title, content, action
 * and type from launchParams as extras.
 */
package app.launch.strategy;

import android.content.Context;
import android.content.Intent;

import com.quavafen.carlife.violate.DialogActivity;

import org.json.JSONObject;

public class DialogLaunchStrategy extends BaseLaunchStrategy {

    @Override
    public Intent createIntentMySelf(Context context, String jsonString) {

        try {
            JSONObject json = new JSONObject(jsonString);
            String launch = json.optString("launch");
            if (!"launch_vc_dialog".equals(launch)) {
                return null;
            }

            JSONObject launchObj = json.optJSONObject("launchParams");
            // If launchParams is absent, the optString calls below throw NullPointerException. The
            // catch turns that into null, so the chain moves on.
            Intent intent = new Intent(context, DialogActivity.class);
            intent.putExtra("key_title", launchObj.optString("title"));
            intent.putExtra("key_content", launchObj.optString("content"));
            intent.putExtra("key_action", launchObj.optString("action"));
            // type becomes 0 when the key is absent or not numeric.
            intent.putExtra("key_type", launchObj.optInt("type"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
