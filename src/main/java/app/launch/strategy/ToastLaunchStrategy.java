/*
 * For "launch_vc_toast" JSON, shows launchParams.text as a toast and returns an empty Intent so
 * the chain stops.
 */
package app.launch.strategy;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import org.json.JSONObject;

public class ToastLaunchStrategy extends BaseLaunchStrategy {

    @Override
    public Intent createIntentMySelf(Context context, String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            String launchType = json.optString("launch");
            if(launchType.equals("launch_vc_toast")){
                JSONObject launchParams = json.optJSONObject("launchParams");
                if(launchParams != null){
                    int duration = launchParams.optInt("duration", 0);
                    // 0 and 1 are the values of Toast.LENGTH_SHORT and Toast.LENGTH_LONG. Any
                    // other value, such as 3000, shows nothing and returns null, so the chain
                    // continues.
                    if(duration == 0 || duration == 1){
                        Toast.makeText(context, launchParams.optString("text"), duration).show();
                        // The non-null empty Intent marks the JSON as handled.
                        return new Intent();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
