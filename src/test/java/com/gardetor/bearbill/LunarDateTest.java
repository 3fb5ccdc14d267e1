/*
 * Checks how the lunar utility turns solar dates into the lunar year, month, day, leap flag, year
 * name, zodiac animal and display strings, using a New Year day, the first day of a leap month
 * with the day before it, and a date past the end of the utility's table.
 */
package com.gardetor.bearbill;

import com.calendar.lunar.LunarCalendarUtil;
import com.necer.entity.Lunar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The lunar date the calendar widgets show (month name + day name), for two known days. */
@RunWith(RobolectricTestRunner.class)
public class LunarDateTest {

    @Test
    public void springFestival2024IsFirstDayOfFirstMonthOfJiaChen() {
        // 10 February 2024 is the first day of the lunar year, so month and day are both 1 and the
        // month is not a leap one.
        Lunar lunar = LunarCalendarUtil.getLunar(2024, 2, 10);
        assertEquals(2024, lunar.lunarYear);
        assertEquals(1, lunar.lunarMonth);
        assertEquals(1, lunar.lunarDay);
        assertFalse(lunar.isLeap);
        assertEquals("甲辰", lunar.lunarYearStr);
        assertEquals("龙", lunar.animals);
        // The widgets show the month name and the day name side by side, so the test checks the
        // joined string rather than each part.
        assertEquals("正月初一", lunar.lunarMonthStr + lunar.lunarDayStr);
    }

    @Test
    public void march22Of2023IsFirstDayOfLeapSecondMonth() {
        Lunar lunar = LunarCalendarUtil.solarToLunar(2023, 3, 22);
        assertEquals(2023, lunar.lunarYear);
        assertEquals(2, lunar.lunarMonth);
        assertEquals(1, lunar.lunarDay);
        // In 2023 the second month repeats; lunarMonth stays 2 for both months, and only isLeap
        // tells the repeat from the ordinary month.
        assertTrue(lunar.isLeap);
        assertEquals("癸卯", lunar.lunarYearStr);
        assertEquals("闰二月初一", lunar.lunarMonthStr + lunar.lunarDayStr);
        // the day before is the last day (三十) of the ordinary second month
        Lunar before = LunarCalendarUtil.getLunar(2023, 3, 21);
        assertFalse(before.isLeap);
        assertEquals("二月三十", before.lunarMonthStr + before.lunarDayStr);
    }

    @Test
    public void aDateAfterTheTableIsItsLastDay() {
        // 2101 is past the table, so the result is held at the last month of lunar 2100 instead of
        // failing.
        Lunar lunar = LunarCalendarUtil.getLunar(2101, 6, 1);
        assertEquals(2100, lunar.lunarYear);
        assertEquals(12, lunar.lunarMonth);
        assertEquals("腊月", lunar.lunarMonthStr);
    }
}
