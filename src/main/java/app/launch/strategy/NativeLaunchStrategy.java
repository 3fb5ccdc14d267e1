/*
 * Handles "launch_vc_native" JSON by mapping launchParams.page to a native screen. The page name
 * is first turned into typePosition 0 to 5, and a second switch builds the intent for that
 * position. Two of the positions open ContentWebViewActivity with a URL read from AppPrefs. When
 * mustLogin is true, an ACTION_MUST_LOGIN broadcast is posted to fire 600 ms later, whether or not
 * a page matches.
 */
package app.launch.strategy;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.gardetor.bearbill.CalendarActivity;
import com.gardetor.bearbill.clean.UninstallSoftwareActivity;
import com.quavafen.webview.ContentWebViewActivity;
import com.galtenix.ui.activity.TallyActivcity;
import com.galtenix.ui.activity.bearbillplus.SettingsCenterActivityPlus;

import org.json.JSONObject;

import app.util.AppPrefs;

public class NativeLaunchStrategy extends BaseLaunchStrategy {
    /**
     * Key names for the launchParams "page" values matched in createIntentMySelf.
     */
    public static final String MUST_LOGIN_KEY = "KEY_MUSTLOGIN";

    public static final String BILL_PAGE = "PAGE_BILL";
    public static final String SETTING_PAGE = "PAGE_SETTING";
    public static final String WHEEL_PAGE = "PAGE_WHEEL";
    public static final String GUESS_PAGE = "PAGE_GUESS";
    public static final String UNSTALL_PAGE = "PAGE_UNSTALL";
    public static final String CALENDAR_PAGE = "PAGE_CALENDAR";

    @Override
    public Intent createIntentMySelf(Context context, String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            String launchType = json.optString("launch");

            if ("launch_vc_native".equals(launchType)) {
                JSONObject launchParams = json.optJSONObject("launchParams");
                // If launchParams is absent, this call throws NullPointerException and the outer
                // catch returns null.
                boolean mustLogin = launchParams.optBoolean("mustLogin");

                launchParams.optString("htmlUrl");
                //登录
                if (launchParams != null) {
                    //当需要首先登陆时
                    if (mustLogin) {
                        // new Handler() binds to the calling thread's Looper, so this path must
                        // run on a thread that has one. The broadcast is sent after the delay,
                        // independently of the intent returned.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent();
                                intent.setAction("ACTION_MUST_LOGIN");
                                context.sendBroadcast(intent);
                            }
                        }, 600);
                    }
                } else {
                    return null;
                }

                String page = launchParams.optString("page");
                // -1 marks a missing or unknown page. The second switch has no case for it, so
                // null is returned and the chain continues.
                int typePosition = -1;
                switch (page) {
                    case BILL_PAGE:
                        typePosition = 0;
                        break;
                    case SETTING_PAGE:
                        typePosition = 1;
                        break;
                    case WHEEL_PAGE:
                        typePosition = 2;
                        break;
                    case GUESS_PAGE:
                        typePosition = 3;
                        break;
                    case UNSTALL_PAGE:
                        typePosition = 4;
                        break;
                    case CALENDAR_PAGE:
                        typePosition = 5;
                        break;
                }



                // Example: page "PAGE_WHEEL" gives typePosition 2, which opens
                // ContentWebViewActivity with the URL from AppPrefs.getTurntableTopUrl().
                switch (typePosition) {
                    case 0://记账界面
                        // These intents set no NEW_TASK flag, so starting them from a non-Activity
                        // context needs that flag added by the caller.
                        return new Intent(context, TallyActivcity.class);
                    case 1://设置
                        return new Intent(context, SettingsCenterActivityPlus.class);
                    case 2://大转盘
                        return new Intent(context, ContentWebViewActivity.class).putExtra(ContentWebViewActivity.KEY_URL, AppPrefs.getTurntableTopUrl());
                    case 3://猜成语
                        return new Intent(context, ContentWebViewActivity.class).putExtra(ContentWebViewActivity.KEY_URL, AppPrefs.getGuessIdiomTopUrl());
                    case 4://卸载软件
                        return new Intent(context, UninstallSoftwareActivity.class);
                    case 5://日历
                        return new Intent(context, CalendarActivity.class);
                }
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private Intent buildIntent(Context context) {

        return null;
    }


}
