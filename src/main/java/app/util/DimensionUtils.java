/*
 * Converts between dp and pixels with the display density, rounding by adding 0.5 before the cast;
 * the alias methods all call the same two conversions. The screen size comes from the resources'
 * display metrics.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp / px conversions and the screen size in pixels.
 */
public class DimensionUtils {

    public static int dpToPx(Context context, float dp) {
        // Example: 10 dp at density 2.75 is 27.5 + 0.5 = 28.0, so 28 px; for negative input the
        // cast truncates toward zero after the 0.5 is added.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return pxToDp(context, px);
    }

    /**
     * {width, height} of the screen in pixels.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
