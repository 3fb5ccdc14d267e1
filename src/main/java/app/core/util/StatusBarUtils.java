package app.core.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Height of the system status bar in pixels (0 when the system does not say).
 */
public class StatusBarUtils {

    public static int getStatusBarHeight(Resources resources) {
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return getStatusBarHeight(context.getResources());
    }
}
