package common.time.format;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting in the device's time zone.
 */
public class DateFormatUtil {

    /** Formats millis with the given SimpleDateFormat pattern. */
    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** The day as "yyyy-MM-dd", the form the server and the calendar take. */
    public static String formatDate(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    /** The day as "yyyy-MM-dd", used to tell whether something already happened today. */
    public static String formatDay(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    /** The four-digit year, e.g. "2021". */
    public static String formatYear(Date date) {
        return new SimpleDateFormat("yyyy", Locale.CHINA).format(date);
    }

    public static int getYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    /** Hour of the day, 0-23. */
    public static int getHour(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /** Parses text with the pattern; text that does not match gives 0. */
    public static long parseToMillis(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }
}
