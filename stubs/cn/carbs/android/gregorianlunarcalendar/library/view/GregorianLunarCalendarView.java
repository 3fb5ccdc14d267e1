// Stand-in for the GregorianLunarCalendar library (not served): a year/month/day picker of three
// NumberPickers that switches between the Gregorian and the Chinese lunar calendar.
package cn.carbs.android.gregorianlunarcalendar.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.calendar.lunar.LunarCalendarUtil;
import com.necer.entity.Lunar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GregorianLunarCalendarView extends LinearLayout {

    private static final int MIN_YEAR = 1901;
    private static final int MAX_YEAR = 2099;

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private boolean gregorian = true;
    /** The picked day, always kept as a Gregorian date. */
    private Calendar calendar = Calendar.getInstance();
    /** In lunar mode: the lunar months of the shown year, as {month, isLeap(0/1)}. */
    private final List<int[]> lunarMonths = new ArrayList<>();

    public GregorianLunarCalendarView(Context context) {
        this(context, null);
    }

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GregorianLunarCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearPicker = addPicker(context);
        monthPicker = addPicker(context);
        dayPicker = addPicker(context);
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readPickers(picker);
            }
        };
        yearPicker.setOnValueChangedListener(listener);
        monthPicker.setOnValueChangedListener(listener);
        dayPicker.setOnValueChangedListener(listener);
        showPickers();
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        addView(picker, lp);
        return picker;
    }

    public void init() {
        init(Calendar.getInstance());
    }

    public void init(Calendar calendar) {
        init(calendar, true);
    }

    public void init(Calendar calendar, boolean isGregorian) {
        this.calendar = (Calendar) calendar.clone();
        clamp();
        this.gregorian = isGregorian;
        showPickers();
    }

    public void toGregorianMode() {
        gregorian = true;
        showPickers();
    }

    public void toLunarMode() {
        gregorian = false;
        showPickers();
    }

    public boolean getIsGregorian() {
        return gregorian;
    }

    public CalendarData getCalendarData() {
        return new CalendarData((Calendar) calendar.clone(), gregorian);
    }

    private void clamp() {
        int year = calendar.get(Calendar.YEAR);
        if (year < MIN_YEAR) {
            calendar.set(MIN_YEAR, Calendar.JANUARY, 1);
        } else if (year > MAX_YEAR) {
            calendar.set(MAX_YEAR, Calendar.DECEMBER, 31);
        }
    }

    /** Fills the three pickers from calendar for the current mode. */
    private void showPickers() {
        if (gregorian) {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            setRange(yearPicker, MIN_YEAR, MAX_YEAR, null, year);
            String[] months = new String[12];
            for (int i = 0; i < 12; i++) {
                months[i] = (i + 1) + "月";
            }
            setRange(monthPicker, 1, 12, months, month);
            int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            String[] days = new String[max];
            for (int i = 0; i < max; i++) {
                days[i] = (i + 1) + "日";
            }
            setRange(dayPicker, 1, max, days, day);
        } else {
            Lunar lunar = LunarCalendarUtil.getLunar(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            String[] years = new String[MAX_YEAR - MIN_YEAR + 1];
            for (int y = MIN_YEAR; y <= MAX_YEAR; y++) {
                years[y - MIN_YEAR] = y + LunarCalendarUtil.getGanZhiYear(y);
            }
            setRange(yearPicker, MIN_YEAR, MAX_YEAR, years, lunar.lunarYear);
            fillLunarMonths(lunar.lunarYear);
            int monthIndex = 0;
            String[] months = new String[lunarMonths.size()];
            for (int i = 0; i < lunarMonths.size(); i++) {
                int[] m = lunarMonths.get(i);
                months[i] = LunarCalendarUtil.getMonthName(m[0], m[1] == 1);
                if (m[0] == lunar.lunarMonth && (m[1] == 1) == lunar.isLeap) {
                    monthIndex = i;
                }
            }
            setRange(monthPicker, 0, months.length - 1, months, monthIndex);
            int max = lunar.isLeap ? LunarCalendarUtil.leapDays(lunar.lunarYear)
                    : LunarCalendarUtil.monthDays(lunar.lunarYear, lunar.lunarMonth);
            String[] days = new String[max];
            for (int i = 0; i < max; i++) {
                days[i] = LunarCalendarUtil.getDayName(i + 1);
            }
            setRange(dayPicker, 1, max, days, lunar.lunarDay);
        }
    }

    private void fillLunarMonths(int lunarYear) {
        lunarMonths.clear();
        int leap = LunarCalendarUtil.leapMonth(lunarYear);
        for (int m = 1; m <= 12; m++) {
            lunarMonths.add(new int[]{m, 0});
            if (m == leap) {
                lunarMonths.add(new int[]{m, 1});
            }
        }
    }

    private static void setRange(NumberPicker picker, int min, int max, String[] names, int value) {
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        if (names != null) {
            picker.setDisplayedValues(names);
        }
        picker.setValue(Math.max(min, Math.min(max, value)));
    }

    /** Turns the pickers' values back into calendar, keeping the day within its month. */
    private void readPickers(NumberPicker changed) {
        if (gregorian) {
            int year = yearPicker.getValue();
            int month = monthPicker.getValue();
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year, month - 1, 1);
            int day = Math.min(dayPicker.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH));
            c.set(Calendar.DAY_OF_MONTH, day);
            calendar = c;
        } else {
            int lunarYear = yearPicker.getValue();
            if (changed == yearPicker) {
                fillLunarMonths(lunarYear);
            }
            int index = Math.min(monthPicker.getValue(), lunarMonths.size() - 1);
            if (changed == yearPicker) {
                // Keep the month number; a leap month falls back to the ordinary one.
                Lunar old = LunarCalendarUtil.getLunar(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                index = old.lunarMonth - 1;
                if (LunarCalendarUtil.leapMonth(lunarYear) != 0 && old.lunarMonth > LunarCalendarUtil.leapMonth(lunarYear)) {
                    index++;
                }
            }
            int[] month = lunarMonths.get(index);
            int max = month[1] == 1 ? LunarCalendarUtil.leapDays(lunarYear)
                    : LunarCalendarUtil.monthDays(lunarYear, month[0]);
            int day = Math.min(dayPicker.getValue(), max);
            int[] solar = LunarCalendarUtil.lunarToSolar(lunarYear, month[0], day, month[1] == 1);
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(solar[0], solar[1] - 1, solar[2]);
            calendar = c;
        }
        clamp();
        showPickers();
    }

    /** The picked date, handed out by {@link #getCalendarData()}. */
    public static class CalendarData {
        private final Calendar calendar;
        private final boolean isGregorian;

        public CalendarData(Calendar calendar, boolean isGregorian) {
            this.calendar = calendar;
            this.isGregorian = isGregorian;
        }

        /** The picked day as a Gregorian calendar. */
        public Calendar getCalendar() {
            return calendar;
        }

        public boolean isGregorian() {
            return isGregorian;
        }
    }
}
