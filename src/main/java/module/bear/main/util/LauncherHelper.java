package module.bear.main.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Launcher-side permissions: may the app draw the floating ball over other apps (asked once a run).
 */
public class LauncherHelper {
    private static final LauncherHelper INSTANCE = new LauncherHelper();
    public static final int REQUEST_FLOAT = 31;

    private boolean asked;

    public static LauncherHelper getInstance() {
        return INSTANCE;
    }

    public boolean isFloatAllowed(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
            // Once a run, the system's page where the user lets the app draw over other apps.
            if (!asked) {
                asked = true;
                activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName())), REQUEST_FLOAT);
            }
            return false;
        }
        return true;
    }
}
