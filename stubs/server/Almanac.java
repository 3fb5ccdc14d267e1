// Stand-in for the app's own server (which cannot be had): lunar date and stem-branch names for its calendar replies.
package server;

import java.time.LocalDate;
import java.util.Map;

/**
 * Lunar dates from new moons (Meeus' new-moon series, Beijing time) counted from the first day of
 * each lunar year, which with its leap month comes from the data file's table. Stem-branch day
 * names are exact; the month pillar uses fixed approximate solar-term days, so it may be a day off
 * at a month's boundary.
 */
class Almanac {
    static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    static final String ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
    static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    static final String DIGITS = "一二三四五六七八九十";
    // Day of the month on which the solar month of each calendar month starts (approximately).
    static final int[] JIE_DAY = {6, 4, 6, 5, 6, 6, 7, 8, 8, 8, 7, 7};

    final int lunarYear;
    final int lunarMonth;
    final boolean leap;
    final int lunarDay;
    final int dayCycle;   // 0 = 甲子
    final int yearCycle;
    final int monthCycle;

    /** Years of the table: year -> [first day "yyyy-MM-dd", leap month or 0]. */
    private Almanac(LocalDate date, Map<Integer, Object[]> years) {
        long jdn = date.toEpochDay() + 2440588;
        int y = date.getYear();
        if (years.containsKey(y) && jdn < firstDay(years, y)) {
            y--;
        }
        if (!years.containsKey(y) || !years.containsKey(y + 1)) {
            throw new IllegalArgumentException("date out of range: " + date);
        }
        long start = firstDay(years, y);
        int leapMonth = ((Number) years.get(y)[1]).intValue();
        long k = lunationOn(jdn);
        long kStart = lunationOn(start);
        int index = (int) (k - kStart);
        lunarYear = y;
        lunarDay = (int) (jdn - newMoonDay(k)) + 1;
        if (leapMonth > 0 && index >= leapMonth) {
            leap = index == leapMonth;
            lunarMonth = index;
        } else {
            leap = false;
            lunarMonth = index + 1;
        }
        dayCycle = (int) ((jdn + 49) % 60);
        yearCycle = cycle(y - 4);
        int m = date.getMonthValue();
        boolean afterJie = date.getDayOfMonth() >= JIE_DAY[m - 1];
        int branch = afterJie ? m % 12 : (m + 11) % 12;
        int solarYear = (m < 2 || (m == 2 && !afterJie)) ? date.getYear() - 1 : date.getYear();
        int firstStem = (((solarYear - 4) % 10) * 2 + 2) % 10;
        int stem = (firstStem + (branch - 2 + 12) % 12) % 10;
        monthCycle = cycleOf(stem, branch);
    }

    private static long firstDay(Map<Integer, Object[]> years, int y) {
        return LocalDate.parse((String) years.get(y)[0]).toEpochDay() + 2440588;
    }

    static Almanac of(LocalDate date, Map<Integer, Object[]> years) {
        return new Almanac(date, years);
    }

    static int cycle(int n) {
        return ((n % 60) + 60) % 60;
    }

    static int cycleOf(int stem, int branch) {
        for (int i = 0; i < 60; i++) {
            if (i % 10 == stem && i % 12 == branch) {
                return i;
            }
        }
        return 0;
    }

    static String ganzhi(int cycle) {
        return "" + STEMS.charAt(cycle % 10) + BRANCHES.charAt(cycle % 12);
    }

    String zodiac() {
        return String.valueOf(ANIMALS.charAt(yearCycle % 12));
    }

    String monthName() {
        return (leap ? "闰" : "") + MONTHS[lunarMonth - 1] + "月";
    }

    String dayName() {
        if (lunarDay <= 10) {
            return "初" + DIGITS.charAt(lunarDay - 1);
        }
        if (lunarDay < 20) {
            return "十" + DIGITS.charAt(lunarDay - 11);
        }
        if (lunarDay == 20) {
            return "二十";
        }
        if (lunarDay < 30) {
            return "廿" + DIGITS.charAt(lunarDay - 21);
        }
        return "三十";
    }

    String lunarText() {
        return monthName() + dayName();
    }

    String[] years() {
        return new String[]{ganzhi(yearCycle) + "年", ganzhi(monthCycle) + "月", ganzhi(dayCycle) + "日"};
    }

    /** The lunation number k whose new-moon day is the last one on or before jdn. */
    static long lunationOn(long jdn) {
        long k = (long) Math.floor((jdn - 2451550.1) / 29.530588861);
        while (newMoonDay(k) > jdn) {
            k--;
        }
        while (newMoonDay(k + 1) <= jdn) {
            k++;
        }
        return k;
    }

    /** Julian day number of the Beijing civil day holding new moon k (k = 0 near 2000-01-06). */
    static long newMoonDay(long k) {
        double t = k / 1236.85;
        double jde = 2451550.09766 + 29.530588861 * k + 0.00015437 * t * t;
        double e = 1 - 0.002516 * t - 0.0000074 * t * t;
        double m = Math.toRadians(2.5534 + 29.10535670 * k);
        double mp = Math.toRadians(201.5643 + 385.81693528 * k + 0.0107582 * t * t);
        double f = Math.toRadians(160.7108 + 390.67050284 * k - 0.0016118 * t * t);
        double om = Math.toRadians(124.7746 - 1.56375588 * k);
        jde += -0.40720 * Math.sin(mp) + 0.17241 * e * Math.sin(m) + 0.01608 * Math.sin(2 * mp)
                + 0.01039 * Math.sin(2 * f) + 0.00739 * e * Math.sin(mp - m) - 0.00514 * e * Math.sin(mp + m)
                + 0.00208 * e * e * Math.sin(2 * m) - 0.00111 * Math.sin(mp - 2 * f) - 0.00057 * Math.sin(mp + 2 * f)
                + 0.00056 * e * Math.sin(2 * mp + m) - 0.00042 * Math.sin(3 * mp) + 0.00042 * e * Math.sin(m + 2 * f)
                + 0.00038 * e * Math.sin(m - 2 * f) - 0.00024 * e * Math.sin(2 * mp - m) - 0.00017 * Math.sin(om);
        // Terrestrial to universal time (about 69 s), then to Beijing time (UTC+8).
        return (long) Math.floor(jde - 0.0008 + 0.5 + 8.0 / 24);
    }
}
