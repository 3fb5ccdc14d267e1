// Stand-in for NCalendar (com.necer.ncalendar, not served): the lunar date of a day.
package com.necer.entity;

/**
 * A lunar (Chinese calendar) date. The *Str fields hold the Chinese names, e.g. lunarMonthStr
 * "正月", lunarDayStr "初一", animals "鼠"; leapMonth is the year's leap month (0 when none).
 */
public class Lunar {
    public boolean isLeap;
    public int lunarYear;
    public int lunarMonth;
    public int lunarDay;
    public int leapMonth;
    public String lunarYearStr;
    public String lunarMonthStr;
    public String lunarDayStr;
    public String animals;

    @Override
    public String toString() {
        return lunarYearStr + "年" + lunarMonthStr + lunarDayStr;
    }
}
