/*
 * Converts between solar (Gregorian) dates and table-driven Chinese lunar dates, and names lunar
 * years, months and days. getLunar turns a solar date into a day count from the base day with
 * daysFromBase, then peels off whole lunar years (yearDays) and months (monthDays, with the leap
 * month after its ordinary month) to reach year, month and day. lunarToSolar sums the same lengths
 * the other way and adds them to baseCalendar. Every length comes through info, which clamps the
 * year into the table, and no state is kept beyond constant arrays, so calls need no order.
 */
package com.calendar.lunar;

import com.necer.entity.Lunar;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Chinese lunar calendar for 1900-2100, table based. Each year's entry packs: bits 0-3 the leap
 * month (0 = none), bits 4-15 the sizes of months 1..12 (bit 0x8000 is month 1; set = 30 days,
 * clear = 29), bit 16 the size of the leap month. Lunar 1900-01-01 is solar 1900-01-31.
 */
public class LunarCalendarUtil {

    public static final int MIN_YEAR = 1900;
    public static final int MAX_YEAR = 2100;

    /**
     * One entry per lunar year at index year minus MIN_YEAR, 201 entries for 1900 to 2100; only
     * info reads it.
     */
    private static final long[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, // 1900
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, // 1910
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, // 1920
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, // 1930
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, // 1940
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, // 1950
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, // 1960
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, // 1970
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, // 1980
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, // 1990
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, // 2000
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, // 2010
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, // 2020
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, // 2030
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, // 2040
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0, // 2050
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, // 2060
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, // 2070
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, // 2080
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252, // 2090
            0x0d520                                                                                   // 2100
    };

    /**
     * GAN repeats every 10 years and ZHI every 12; getGanZhiYear takes one from each for the same
     * year, and ANIMALS runs parallel to ZHI.
     */
    public static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    public static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    public static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    public static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    /**
     * getDayName picks DAY_TENS by lunarDay / 10 and DIGITS by (lunarDay - 1) % 10.
     */
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /** Same as {@link #getLunar(int, int, int)}. */
    public static Lunar solarToLunar(int year, int month, int day) {
        return getLunar(year, month, day);
    }

    /**
     * The lunar date of a solar date (month 1-12). Dates outside the table are clamped to its first
     * or last day.
     */
    public static Lunar getLunar(int year, int month, int day) {
        // A date before the base day gives a negative count, clamped to 0 so the result is lunar
        // 1900-01-01.
        int offset = daysFromBase(year, month, day);
        if (offset < 0) {
            offset = 0;
        }
        int lunarYear = MIN_YEAR;
        int daysOfYear = yearDays(lunarYear);
        // The year walk stops at MAX_YEAR; a count still longer than that year is then clamped to
        // its last day.
        while (lunarYear < MAX_YEAR && offset >= daysOfYear) {
            offset -= daysOfYear;
            lunarYear++;
            daysOfYear = yearDays(lunarYear);
        }
        if (offset >= daysOfYear) {
            offset = daysOfYear - 1;
        }
        int leap = leapMonth(lunarYear);
        int lunarMonth = 1;
        boolean isLeap = false;
        // A leap month follows the ordinary month of the same number. Example: leap = 4 and 35
        // days left after months 1-3; month 4 has 29, leaving 6, which is under a 30-day leap
        // month, so the result is leap month 4, day 7.
        while (lunarMonth <= 12) {
            int days = monthDays(lunarYear, lunarMonth);
            if (offset < days) {
                break;
            }
            offset -= days;
            if (leap == lunarMonth) {
                int leapDays = leapDays(lunarYear);
                if (offset < leapDays) {
                    isLeap = true;
                    break;
                }
                offset -= leapDays;
            }
            lunarMonth++;
        }
        if (lunarMonth > 12) {
            lunarMonth = 12;
        }
        // offset is 0-based within the month, so offset 0 is day 1.
        int lunarDay = offset + 1;

        Lunar lunar = new Lunar();
        lunar.lunarYear = lunarYear;
        lunar.lunarMonth = lunarMonth;
        lunar.lunarDay = lunarDay;
        lunar.isLeap = isLeap;
        lunar.leapMonth = leap;
        lunar.lunarYearStr = getGanZhiYear(lunarYear);
        lunar.lunarMonthStr = getMonthName(lunarMonth, isLeap);
        lunar.lunarDayStr = getDayName(lunarDay);
        lunar.animals = getAnimal(lunarYear);
        return lunar;
    }

    /**
     * The solar date {year, month(1-12), day} of a lunar date. isLeap asks for the leap month of
     * that number; it is ignored when the year has no such leap month.
     */
    public static int[] lunarToSolar(int lunarYear, int lunarMonth, int lunarDay, boolean isLeap) {
        int offset = 0;
        // A year before MIN_YEAR sums nothing, and no year past MAX_YEAR is added.
        for (int y = MIN_YEAR; y < lunarYear && y <= MAX_YEAR; y++) {
            offset += yearDays(y);
        }
        int leap = leapMonth(lunarYear);
        // Passing the leap month's number also passes its leap month, so both lengths are added.
        for (int m = 1; m < lunarMonth; m++) {
            offset += monthDays(lunarYear, m);
            if (m == leap) {
                offset += leapDays(lunarYear);
            }
        }
        // The leap month sits after its ordinary month, so asking for it skips that month's days
        // as well.
        if (isLeap && leap == lunarMonth) {
            offset += monthDays(lunarYear, lunarMonth);
        }
        offset += lunarDay - 1;
        Calendar cal = baseCalendar();
        // Calendar.add rolls over month and year ends; Calendar months are 0-based, hence the + 1
        // below.
        cal.add(Calendar.DAY_OF_MONTH, offset);
        return new int[]{cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH)};
    }

    /** The leap month of a lunar year, 0 when there is none. */
    public static int leapMonth(int lunarYear) {
        return (int) (info(lunarYear) & 0xf);
    }

    /** Days of the leap month, 0 when there is none. */
    public static int leapDays(int lunarYear) {
        if (leapMonth(lunarYear) == 0) {
            return 0;
        }
        // Bit 16 counts only when the low four bits name a leap month.
        return (info(lunarYear) & 0x10000) != 0 ? 30 : 29;
    }

    /** Days of an ordinary (non-leap) month 1-12. */
    public static int monthDays(int lunarYear, int lunarMonth) {
        // 0x10000 >> 1 is 0x8000 for month 1 and 0x10000 >> 12 is 0x10 for month 12, covering bits
        // 4-15.
        return (info(lunarYear) & (0x10000 >> lunarMonth)) != 0 ? 30 : 29;
    }

    /** Days of a whole lunar year, leap month included. */
    public static int yearDays(int lunarYear) {
        // 348 is twelve 29-day months; each set bit from 0x8000 down to 0x10 adds a day. Example:
        // 7 set bits and a 29-day leap month give 348 + 7 + 29 = 384.
        int sum = 348;
        long bits = info(lunarYear);
        for (int mask = 0x8000; mask > 0x8; mask >>= 1) {
            if ((bits & mask) != 0) {
                sum++;
            }
        }
        return sum + leapDays(lunarYear);
    }

    /** Sexagenary name of a lunar year, e.g. 2024 gives 甲辰. */
    public static String getGanZhiYear(int lunarYear) {
        // Year 4 starts both cycles at index 0: 2024 gives n = 2020, 2020 % 10 = 0 and 2020 % 12 =
        // 4. Adding the length before the second % keeps indexes non-negative for years below 4.
        int n = lunarYear - 4;
        return GAN[((n % 10) + 10) % 10] + ZHI[((n % 12) + 12) % 12];
    }

    /** Zodiac animal of a lunar year, e.g. 2024 gives 龙. */
    public static String getAnimal(int lunarYear) {
        int n = lunarYear - 4;
        return ANIMALS[((n % 12) + 12) % 12];
    }

    /** 正月 ... 腊月, with 闰 before a leap month. */
    public static String getMonthName(int lunarMonth, boolean isLeap) {
        // Months outside 1-12 are clamped before indexing.
        return (isLeap ? "闰" : "") + MONTH_NAMES[Math.max(1, Math.min(12, lunarMonth)) - 1] + "月";
    }

    /** 初一 ... 三十. */
    public static String getDayName(int lunarDay) {
        // Days 10 and 20 are special because the default would give 十十 and 廿十; day 21 gives
        // DAY_TENS[2] + DIGITS[0] = 廿一. Expects 1-30.
        switch (lunarDay) {
            case 10:
                return "初十";
            case 20:
                return "二十";
            case 30:
                return "三十";
            default:
                return DAY_TENS[lunarDay / 10] + DIGITS[(lunarDay - 1) % 10];
        }
    }

    /**
     * Years outside the table read its first or last entry, so every lookup stays in bounds.
     */
    private static long info(int lunarYear) {
        int index = lunarYear - MIN_YEAR;
        if (index < 0) {
            index = 0;
        } else if (index >= LUNAR_INFO.length) {
            index = LUNAR_INFO.length - 1;
        }
        return LUNAR_INFO[index];
    }

    private static Calendar baseCalendar() {
        // UTC and clear() give midnight with no daylight-saving shift, so differences between such
        // instants are whole days.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.clear();
        cal.set(1900, Calendar.JANUARY, 31);
        return cal;
    }

    private static int daysFromBase(int year, int month, int day) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.clear();
        cal.set(year, month - 1, day);
        // Both instants are UTC midnights, so dividing by 86400000 ms per day is exact.
        return (int) ((cal.getTimeInMillis() - baseCalendar().getTimeInMillis()) / 86400000L);
    }
}
