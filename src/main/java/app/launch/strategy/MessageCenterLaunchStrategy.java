/*
 * Maps "launch_vc_message_center" JSON to an intent for PushCenterActivity that carries which
 * message sub-page to show.
 */
package app.launch.strategy;

import android.content.Context;
import android.content.Intent;

import com.quavafen.push.center.PushCenterActivity;

import org.json.JSONObject;

public class MessageCenterLaunchStrategy extends BaseLaunchStrategy {

    /**
     *  消息中心页面
     */
    @Override
    public Intent createIntentMySelf(Context context, String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            String launchType = json.optString("launch");

            if (launchType.equals("launch_vc_message_center")) {
                JSONObject launchParams = json.optJSONObject("launchParams");
                if(launchParams != null){
                    // 消息界面跳转到哪个子页面
                    int showtype = launchParams.optInt("showMsgType");
                    Intent intent = new Intent();
                    intent.setClass(context, PushCenterActivity.class);
                    intent.putExtra("key_message_showtype", showtype);
                    // NEW_TASK lets the intent be started from a non-Activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    return intent;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
