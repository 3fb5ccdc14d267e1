/*
 * Routes "launch_main_tab" JSON to MainActivity, passing the whole original JSON string for
 * MainActivity to interpret.
 */
package app.launch.strategy;

import android.content.Context;
import android.content.Intent;

import com.gardetor.bearbill.MainActivity;

import org.json.JSONObject;

public class MainTabLaunchStrategy extends BaseLaunchStrategy {

    /**
     *  打开主界面的某个tab
     */
    @Override
    public Intent createIntentMySelf(Context context, String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            String launchType = json.optString("launch");
            JSONObject launchObj = json.optJSONObject("launchParams");

            // A launchParams object must be present, but none of its fields are read here.
            // MainActivity receives the unparsed input in extra_jump_string.
            if(launchType.equals("launch_main_tab") && launchObj != null){
                Intent intent=new Intent(context, MainActivity.class);
                intent.putExtra("extra_jump_string", jsonString);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return intent;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
