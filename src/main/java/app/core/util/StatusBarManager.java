/*
 * Holds a weak reference to the last attached activity and toggles SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
 * on its decor view. Calls do nothing before attach, after the activity is collected, or below
 * Android 6.0.
 */
package app.core.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Light or dark status-bar icons for the activity it is attached to.
 */
public class StatusBarManager {
    private static final StatusBarManager INSTANCE = new StatusBarManager();
    /**
     * Weak, so a finished activity can still be garbage collected. Each attach replaces the
     * previous activity.
     */
    private WeakReference<Activity> activity;

    public static StatusBarManager getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void useWhiteIcons() {
        setLightStatusBar(false);
    }

    public void useDarkIcons() {
        setLightStatusBar(true);
    }

    private void setLightStatusBar(boolean darkIcons) {
        Activity activity = this.activity != null ? this.activity.get() : null;
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Read-modify-write keeps the other system UI flags intact. The light-status-bar flag is
        // what gives dark icons.
        int flags = decor.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
