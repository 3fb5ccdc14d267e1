/*
 * Checks the three coin counts in launchParams of "launch_vc_ad_tosdk_download" JSON and shows a
 * message when any of them is zero or negative. It returns null on every path, so the chain always
 * continues to the next strategy.
 */
package app.launch.strategy;

import android.content.Context;
import android.content.Intent;

import app.ui.message.MessageUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ToSdkDownloadLaunchStrategy extends BaseLaunchStrategy {

    public static final String IOS_LAUNCH_TO_SDK = "IOSLaunchToSDK";

    @Override
    public Intent createIntentMySelf(Context context, String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            String launchSign = json.optString("launch");

            //如果是从SDK下载跳转，校验三个金币数
            if ("launch_vc_ad_tosdk_download".equals(launchSign)) {
                JSONObject launchObj = json.optJSONObject("launchParams");
                if (launchObj != null) {
                    int coinFirst = launchObj.optInt("coinFirst");
                    int coinSencond = launchObj.optInt("coinSecond");
                    int coinThird = launchObj.optInt("coinThird");

                    // optInt gives 0 for a missing or non-numeric value, so an absent count also
                    // fails this check. For example, coinFirst 10, coinSecond 0 and coinThird 5
                    // show the message.
                    if (coinFirst <= 0 || coinSencond <= 0 || coinThird <= 0) {
                        MessageUtils.show("金币数不能小于0");
                        return null;
                    }
                }
            }




        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
