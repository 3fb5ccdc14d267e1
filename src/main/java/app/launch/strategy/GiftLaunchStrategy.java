/*
 * Maps "launch_vc_gift" JSON to an intent for GiftActivity that carries gift_type and start_index
 * from launchParams.
 */
package app.launch.strategy;

import android.content.Context;
import android.content.Intent;

import com.quavafen.gift.GiftActivity;

import org.json.JSONObject;

public class GiftLaunchStrategy extends BaseLaunchStrategy {

    /**
     *  福利界面
     */
    @Override
    public Intent createIntentMySelf(Context context, String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            String launch = json.optString("launch");
            if (!"launch_vc_gift".equals(launch)) {
                return null;
            }

            JSONObject launchObj = json.optJSONObject("launchParams");
            // A missing launchParams makes the optInt calls throw NullPointerException, which the
            // catch turns into null. Either value defaults to 0 when absent.
            Intent intent = new Intent(context, GiftActivity.class);
            intent.putExtra("gift_type", launchObj.optInt("gift_type"));
            intent.putExtra("start_index", launchObj.optInt("start_index"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
