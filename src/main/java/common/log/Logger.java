/*
 * Every public method builds its text with format() and writes one logcat line under the tag
 * "BearBill"; they differ only in level. log, debug, debugWithArgs, d and logObject write at debug
 * level, info, print and printf at info, and error at error. printf does no pattern substitution:
 * its arguments are appended like everyone else's.
 */
package common.log;

import android.util.Log;

/**
 * The app's one logger: every caller's spelling (log, debug, info, error, d, print, printf...) writes
 * to logcat under one tag; extra arguments are appended to the message.
 */
public class Logger {

    private static final String TAG = "BearBill";

    public static void log(Object msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void debug(Object msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void debugWithArgs(Object msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void d(Object msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void info(Object msg, Object... args) {
        Log.i(TAG, format(msg, args));
    }

    public static void print(Object msg, Object... args) {
        Log.i(TAG, format(msg, args));
    }

    public static void printf(Object msg, Object... args) {
        Log.i(TAG, format(msg, args));
    }

    public static void logObject(Object msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void error(Object msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    private static String format(Object msg, Object... args) {
        // String.valueOf makes a null message the text "null" instead of failing.
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        // A call such as d("x", (Object[]) null) passes a null array, and the loop is skipped.
        if (args != null) {
            for (Object arg : args) {
                // Each argument is preceded by one space, and a Throwable is replaced by its full
                // stack trace, so format("load", 3, null) gives "load 3 null".
                sb.append(' ').append(arg instanceof Throwable ? Log.getStackTraceString((Throwable) arg) : arg);
            }
        }
        return sb.toString();
    }
}
