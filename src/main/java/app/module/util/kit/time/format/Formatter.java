/*
 * Formats epoch millis with one of four fixed patterns in the default locale and time zone; a
 * style outside 0 to 3 falls back to "HH:mm". A new SimpleDateFormat is made on each call, so no
 * formatter instance is shared between threads.
 */
package app.module.util.kit.time.format;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time text by style: 0 = "HH:mm", 1 = "MM/dd", 2 = "yyyy-MM-dd", 3 = "yyyy-MM-dd HH:mm:ss".
 */
public class Formatter {
    private static final String[] PATTERNS = {"HH:mm", "MM/dd", "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"};

    public static String format(int style, long time) {
        String pattern = style >= 0 && style < PATTERNS.length ? PATTERNS[style] : PATTERNS[0];
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
