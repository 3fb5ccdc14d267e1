/*
 * Maps "launch_vc_tally" JSON to an intent for TallyActivcity; launchParams is not read.
 */
package app.launch.strategy;

import android.content.Context;
import android.content.Intent;

import com.galtenix.ui.activity.TallyActivcity;

import org.json.JSONObject;

public class TallyLaunchStrategy extends BaseLaunchStrategy {

    /**
     *  记账页面
     */
    @Override
    public Intent createIntentMySelf(Context context, String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            String launch = json.optString("launch");

            if("launch_vc_tally".equals(launch)){
                Intent intent = new Intent(context, TallyActivcity.class);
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
