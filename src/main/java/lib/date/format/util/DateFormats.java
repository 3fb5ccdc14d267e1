package lib.date.format.util;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Joda-Time formatters by pattern (the work is done by Joda's DateTimeFormat).
 */
public class DateFormats {

    public static DateTimeFormatter forPattern(String pattern) {
        return DateTimeFormat.forPattern(pattern);
    }
}
