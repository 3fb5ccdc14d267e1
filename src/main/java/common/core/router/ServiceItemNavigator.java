package common.core.router;

import android.content.Context;
import android.text.TextUtils;

import com.quavafen.carlife.bean.ServiceItemInfo;

import app.common.launch.PageLauncher;

/**
 * Opens the page a service item (menu row) points at: its value is the launch JSON.
 */
public class ServiceItemNavigator {

    public static void navigate(ServiceItemInfo item, Context context) {
        if (item == null || context == null || TextUtils.isEmpty(item.getValue())) {
            return;
        }
        PageLauncher.launch(context, item.getValue());
    }
}
