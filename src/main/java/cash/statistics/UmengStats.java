/*
 * Reports analytics events through MobclickAgent's static onEvent calls, sometimes with a string
 * map of attributes. The methods keep no state. logShareSuccess adds the logged-in user name from
 * AccountManager and records two events for each share.
 */
package cash.statistics;

import android.content.Context;

import com.quavafen.account.bean.UserInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.cash.account.manager.AccountManager;

import java.util.HashMap;

public class UmengStats {

    /**
     * A null context or type returns without reporting. The map holds username only when
     * AccountManager has user info, plus title from meesageId and the media label.
     */
    public static void logShareSuccess(Context context, SHARE_MEDIA type,String meesageId) {
        if (context == null || type == null){
            return;
        }

        String event = null;
        String media = null;

        HashMap<String, String> map = new HashMap<String, String>();

        UserInfo userinfo = AccountManager.getInstance().getUserInfo();
        if (userinfo != null) {
            map.put("username", userinfo.getUsername());
        }
        map.put("title", meesageId);

//        媒体类型：QQ, QZONE, WEIXIN, WEIXIN_CIRCLE (微信朋友圈) 之一
        switch (type) {
            case QQ:
                media = "QQ";
                event = "share_success_5";
                break;
            case QZONE:
                media = "QZONE";
                event = "share_success_4";
                break;
            case WEIXIN:
                media = "微信";
                event = "share_success_2";
                break;
            case WEIXIN_CIRCLE:
                media = "微信朋友圈";
                event = "share_success_1";
                break;
            // Any other SHARE_MEDIA value leaves both media and event null.
            default:
                break;
        }
        map.put("media", media);
//        "share_success" 为统一事件ID，"share_success_5" 等以后缀区分媒体
        MobclickAgent.onEvent(context, "share_success", map);
        // For QQ, share_success and share_success_5 are both recorded with the same map.
        MobclickAgent.onEvent(context, event, map);
    }

    //定位失败事件
    public static void logLocationFailed(Context context, String key, String value) {
        // There is no null-context check here. The map has one entry built from key and value.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(key, value);
        MobclickAgent.onEvent(context, "location_failed", map);
    }

    /**
     * Skips a null context and sends the event with no attributes.
     */
    public static void logEvent(Context context, String eventId){
        if (context == null)
            return;

        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * The position is sent as the single attribute "position".
     */
    public static void logEventWithPosition(Context context, String eventId,String position){
        if (context == null)
            return;

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("position", position);
        MobclickAgent.onEvent(context, eventId, map);
    }

    public static void logEventWithIntPosition(Context context, String eventId , int position){
        // Converts the int to text, so 7 becomes "7", then delegates, which means the null-context
        // check also applies here.
        logEventWithPosition(context,eventId,String.valueOf(position));
    }
}
