/*
 * For "launch_vc_dialog_wechatLogin" JSON, queues a login-dialog entry with priority 2 on
 * RewardQueueManager, gives the manager the activity's FragmentManager and asks it to show. It
 * returns an empty Intent so the chain stops.
 */
package app.launch.strategy;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.gardetor.bearsports.bean.QueueDataBean;

import ad.sdk.base.queue.RewardQueueManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatLoginLaunchStrategy extends BaseLaunchStrategy {

    public static final String IOS_LAUNCH_WECHAT_LOGIN = "IOSLaunchWechatLogin";

    @Override
    public Intent createIntentMySelf(Context context, String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            String launchType = json.optString("launch");




            //打开微信登录弹框
            if (launchType.equals("launch_vc_dialog_wechatLogin")) {
                JSONObject launchObj = json.optJSONObject("launchParams");
                // launchParams must be present, but none of its fields are read.
                if (launchObj == null) {
                    return null;
                }

                QueueDataBean queueDataBean = new QueueDataBean();
                queueDataBean.setTag("WechatLoginDialog");
                queueDataBean.setPriority(2);

                // context must be an AppCompatActivity. Only JSONException is caught, so a
                // ClassCastException from these casts propagates to the caller.
                FragmentManager transaction = ((AppCompatActivity) context).getSupportFragmentManager();
                RewardQueueManager.getInstance((AppCompatActivity) context).add(queueDataBean);
                RewardQueueManager.getInstance((AppCompatActivity)context).setFragmentManager(transaction);
                // show runs last, so the new entry and the FragmentManager are both set on the
                // manager when it is called.
                RewardQueueManager.getInstance((AppCompatActivity) context).show((AppCompatActivity) context);
                // The non-null empty Intent marks the JSON as handled.
                return new Intent();
            }









        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
