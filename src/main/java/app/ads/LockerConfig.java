package app.ads;

import android.content.Context;

import app.util.AppPrefs;
import com.gardetor.bearbill.QuavafenApplication;

/**
 * Lock-screen and notification switches. The lock screen is allowed only while both the user's
 * switch and the server's switch are on.
 */
public class LockerConfig {
    /** Today's weather code, kept by the weather widget. */
    public static String tag;
    /** Set once a home-screen widget is in use. */
    public static boolean enabled;

    private static final LockerConfig INSTANCE = new LockerConfig();

    public static LockerConfig getInstance() {
        return INSTANCE;
    }

    public boolean isLockAllowed() {
        return AppPrefs.isSwitchLock() && AppPrefs.isServerSwitchLock();
    }

    public static boolean isLockerDisabled() {
        return !INSTANCE.isLockAllowed();
    }

    /** True once the user has turned the ongoing notification off ("key_notification_closed"). */
    public static boolean isNotificationClosed() {
        return QuavafenApplication.getContext().getSharedPreferences("key_setting", Context.MODE_PRIVATE)
                .getBoolean("key_notification_closed", false);
    }

    /** Turns the ongoing notification off or on again (the settings screen's switch). */
    public static void setNotificationClosed(boolean closed) {
        QuavafenApplication.getContext().getSharedPreferences("key_setting", Context.MODE_PRIVATE)
                .edit().putBoolean("key_notification_closed", closed).apply();
    }
}
