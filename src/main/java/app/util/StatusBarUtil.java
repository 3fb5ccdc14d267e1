/*
 * Switches status-bar icons between dark and light by reaching vendor window fields and methods
 * through reflection. Each method returns true only when every reflective step ran, and false as
 * soon as any lookup or call throws.
 */
package app.util;

import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Description:　白底黑字的沉浸式状态栏的工具类
 */
public class StatusBarUtil {

    /**
     * 设置状态栏字体图标为深色，适用于MIUI
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setLightStatusBarMiui(Window window, boolean dark) {
        boolean result = false;
        Class<? extends Window> clazz = window.getClass();
        try {
            int darkModeFlag = 0;
            // If this class is missing on the device, Class.forName throws, and the method prints
            // the stack trace and returns false.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is ignored.
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // darkModeFlag is always passed as the second argument, while dark chooses whether the
            // first argument is darkModeFlag or 0.
            extraFlagField.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置状态栏图标为深色和魅族特定的文字风格，适用于Flyme
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setLightStatusBarMeizu(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // Reading a static field, so a null receiver is allowed.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    // OR sets only the dark bit and AND with the complement clears only it,
                    // leaving the other bits as they were. For example, value 0b0100 with bit
                    // 0b0001 becomes 0b0101 when dark and stays 0b0100 when not.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed params only take effect once they are set back on the window.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
            }
        }
        // Returns false when window is null or any reflective step failed; unlike
        // setLightStatusBarMiui, nothing is printed.
        return result;
    }
}
