/*
 * Reads facts from the package manager: the channel name from this app's manifest meta-data, and
 * whether a given package is installed.
 */
package common.os.apps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Facts about installed apps and this app's own build.
 */
public class AppUtils {
    public static final String DEFAULT_CHANNEL = "11000";

    /**
     * The distribution channel from the manifest meta-data UMENG_CHANNEL (or "channel"), default
     * 11000.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                // "UMENG_CHANNEL" wins; "channel" is read only when the first key is absent.
                Object value = meta.get("UMENG_CHANNEL");
                if (value == null) {
                    value = meta.get("channel");
                }
                // A manifest value such as 11000 can be stored as a number, so String.valueOf is
                // used to turn it into text; an empty value falls through to the default.
                if (value != null && !TextUtils.isEmpty(String.valueOf(value))) {
                    return String.valueOf(value);
                }
            }
        } catch (Exception e) {
            // Any failure, including a null context, is logged and ends in DEFAULT_CHANNEL instead
            // of an exception.
            e.printStackTrace();
        }
        return DEFAULT_CHANNEL;
    }

    /**
     * Whether the package is installed on this device.
     */
    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flags 0 ask for no extra details; the call only checks that the package exists.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // A package the device does not have ends here as false.
            return false;
        }
    }
}
