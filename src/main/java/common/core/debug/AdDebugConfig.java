package common.core.debug;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

/**
 * The one test/production switch: off unless the system property "bearbill.debug" is "true".
 * The callers ask for it under several names. In a debug run, a check box can switch it.
 */
public class AdDebugConfig {

    private static volatile boolean debug = "true".equals(System.getProperty("bearbill.debug"));

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static boolean isTestEnv() {
        return isDebug();
    }

    public static boolean isTestServer() {
        return isDebug();
    }

    public static boolean isTestMode() {
        return isDebug();
    }

    public static boolean isDebugMode() {
        return isDebug();
    }

    public static boolean isEnabled() {
        return isDebug();
    }

    public static boolean isTestEnvironment() {
        return isDebug();
    }

    public static boolean useDebugAdSpace() {
        return isDebug();
    }

    /**
     * Shows the flag on the check box and switches it when the box is toggled.
     */
    public static void bindTestCheckBox(CheckBox checkBox, final Context context) {
        if (checkBox == null) {
            return;
        }
        checkBox.setChecked(isDebug());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setDebug(isChecked);
                if (context != null) {
                    Toast.makeText(context, isChecked ? "测试环境" : "正式环境", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Adds a "test" check box bound to the flag to the container.
     */
    public static void attachTo(ViewGroup container, Context context) {
        if (container == null || context == null) {
            return;
        }
        CheckBox checkBox = new CheckBox(context);
        checkBox.setText("test");
        container.addView(checkBox);
        bindTestCheckBox(checkBox, context);
    }
}
