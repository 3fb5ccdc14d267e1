/*
 * For "launch_vc_dialog_reward" JSON, builds an {id, showType} payload from launchParams uuid and
 * showType and passes it to RewardDialogUtil.showAdFromJson. It returns an empty Intent so the
 * chain stops without any activity being named.
 */
package app.launch.strategy;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ad.banner.feed.RewardDialogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardDialogLaunchStrategy extends BaseLaunchStrategy {

    public static final String IOS_LAUNCH_DIALOG_REWARD = "IOSLaunchDialogReward";
    public static String DEFAULT_URL_TYPE = "DEFAULT_URL";
    public static String DEFAULT_TYPE = "DEFAULT";


    public static String AD_GIFT_TYPE = "AD_GIFT";
    public static String VIDEO_AD_TYPE = "VIDEO_AD";
    public static String ANSWER_WRONG_TYPE = "ANSWER_WRONG";
    public static String IMAGE_AD_TYPE = "IMAGE_AD";
    public static String REGISTER_TYPE = "REGISTER";


    @Override
    public Intent createIntentMySelf(Context context, String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            String launchType = json.optString("launch");


            //如果是打开奖励广告弹框
            if ("launch_vc_dialog_reward".equals(launchType)) {
                JSONObject launchObj = json.optJSONObject("launchParams");
                if (launchObj != null) {
                    // The Intent has no component; being non-null is what marks this JSON as
                    // handled and keeps later strategies from seeing it.
                    Intent intent = new Intent();
                    String uuid = launchObj.optString("uuid");
                    String showType = launchObj.optString("showType");


                    // optString never returns null. An empty or missing showType returns the empty
                    // intent without showing anything, which still ends the chain.
                    if (showType == null || TextUtils.isEmpty(showType)) {
                        return intent;
                    }
                    JSONObject obj = new JSONObject();
                    // uuid may be an empty string; it is sent as id without any check.
                    obj.put("id", uuid);
                    obj.put("showType", showType);

                    // Fixed: called showRewardAd (the reward-video method) with its arguments out of
                    // order; {id, showType} is the payload of the reward dialog.
                    RewardDialogUtil.showAdFromJson(context, null, obj.toString());
                    return intent;
                }
            }


        } catch (JSONException e) {

            e.printStackTrace();
        }
        return null;
    }

}
