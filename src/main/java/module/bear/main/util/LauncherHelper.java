package module.bear.main.util;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

/**
 * Launcher-side permissions: may the app draw the floating ball over other apps.
 */
public class LauncherHelper {
    private static final LauncherHelper INSTANCE = new LauncherHelper();

    public static LauncherHelper getInstance() {
        return INSTANCE;
    }

    public boolean isFloatAllowed(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(activity);
        }
        return true;
    }
}
