// Stand-in for NCalendar (com.necer.ncalendar, not served): lunar date of a Gregorian day.
package com.necer.utils;

import com.calendar.lunar.LunarCalendarUtil;
import com.necer.entity.Lunar;

public class LunarUtil {

    /** The lunar date of the Gregorian year, month (1-12) and day. */
    public static Lunar getLunar(int year, int month, int day) {
        return LunarCalendarUtil.getLunar(year, month, day);
    }
}
