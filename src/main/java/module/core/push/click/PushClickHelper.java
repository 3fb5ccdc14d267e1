package module.core.push.click;

import android.app.Activity;
import android.text.TextUtils;

import com.quavafen.push.data.MessageInfo;

import app.common.launch.PageLauncher;

/**
 * Opens what a push message points at: its action is a launch JSON.
 */
public class PushClickHelper {

    public static void handleClick(Activity activity, MessageInfo info) {
        if (activity == null || info == null || TextUtils.isEmpty(info.getAction())) {
            return;
        }
        PageLauncher.launch(activity, info.getAction());
    }
}
