// Stand-in for NCalendar (com.necer.ncalendar, not served): the 24 solar terms of a year.
package com.necer.utils;

/**
 * Finds the solar term falling on a day. Term days come from the usual approximation
 * day = [Y * 0.2422 + C] - L (Y = the year's last two digits, C a per-term constant, L the leap
 * days so far), with the 21st-century constants.
 */
public class SolarTermUtil {

    private static final String[] NAMES = {
            "小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至",
            "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"};

    private static final double[] C_21 = {
            5.4055, 20.12, 3.87, 18.73, 5.63, 20.646, 4.81, 20.1, 5.52, 21.04, 5.678, 21.37,
            7.108, 22.83, 7.5, 23.13, 7.646, 23.042, 8.318, 23.438, 7.438, 22.36, 7.18, 21.94};

    private static final double[] C_20 = {
            6.11, 20.84, 4.6295, 19.4599, 6.3826, 21.4155, 5.59, 20.888, 6.318, 21.86, 6.5, 22.2,
            7.928, 23.65, 8.35, 23.95, 8.44, 23.822, 9.098, 24.218, 8.218, 23.08, 7.9, 22.6};

    /** Day of the month (1-31) of term index 0-23 (two per month, January first) in the year. */
    public static int getTermDay(int year, int index) {
        int y = year % 100;
        double c = year >= 2001 ? C_21[index] : C_20[index];
        int leaps = index < 4 ? (y - 1) / 4 : y / 4;
        if (year == 2000 && index < 4) {
            leaps = 0;
        }
        return (int) (y * 0.2422 + c) - Math.max(leaps, 0);
    }

    /**
     * The term falling on a day, or null.
     *
     * @param currentDayStr the month with two digits and the day without padding, e.g. "035" for
     *                      5 March and "0321" for 21 March
     */
    public static String getSolatName(int year, String currentDayStr) {
        for (int i = 0; i < 24; i++) {
            int month = i / 2 + 1;
            String key = (month < 10 ? "0" + month : "" + month) + getTermDay(year, i);
            if (key.equals(currentDayStr)) {
                return NAMES[i];
            }
        }
        return null;
    }
}
