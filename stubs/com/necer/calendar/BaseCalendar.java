// Stand-in for NCalendar (com.necer.ncalendar, not served): a month calendar view.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.necer.entity.Lunar;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.utils.LunarUtil;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one month as a grid of weeks (Sunday first) with each day's number and lunar day. A tap
 * selects a day, a horizontal fling turns to the previous or next month (keeping the day of the
 * month), and jumpDate/toToday move by code. Every change of the selected date is reported to the
 * OnCalendarChangedListener; the first report (INITIALIZE, today) follows setting the listener.
 */
public class BaseCalendar extends View {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    protected LocalDate selectedDate = new LocalDate();
    protected OnCalendarChangedListener onCalendarChangedListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final float density;

    public BaseCalendar(Context context) {
        this(context, null);
    }

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                LocalDate date = dateAt(e.getX(), e.getY());
                if (date != null) {
                    boolean otherMonth = date.getMonthOfYear() != selectedDate.getMonthOfYear();
                    select(date, otherMonth ? DateChangeBehavior.CLICK_PAGE : DateChangeBehavior.CLICK);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The month turns at once, with no sliding page as NCalendar's pager shows.
                if (e1 == null || Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                if (velocityX < 0) {
                    toNextPager();
                } else {
                    toLastPager();
                }
                return true;
            }
        });
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.onCalendarChangedListener = listener;
        post(new Runnable() {
            @Override
            public void run() {
                notifyChanged(DateChangeBehavior.INITIALIZE);
            }
        });
    }

    /** Selects the day given as "yyyy-MM-dd". */
    public void jumpDate(String formatDate) {
        select(LocalDate.parse(formatDate), DateChangeBehavior.API);
    }

    public void toToday() {
        select(new LocalDate(), DateChangeBehavior.API);
    }

    public void toNextPager() {
        turnPage(1);
    }

    public void toLastPager() {
        turnPage(-1);
    }

    /** The selected dates on the month shown: the month shown is always the selected date's. */
    public List<LocalDate> getCurrPagerCheckDateList() {
        List<LocalDate> list = new ArrayList<>();
        list.add(selectedDate);
        return list;
    }

    /** First day of the month shown. */
    private LocalDate pageMonth() {
        return selectedDate.withDayOfMonth(1);
    }

    /** Joda's plusMonths keeps the day of the month, or the month's last day when it is shorter. */
    private void turnPage(int months) {
        select(selectedDate.plusMonths(months), DateChangeBehavior.PAGE);
    }

    /**
     * Any date is taken as is, while NCalendar keeps the selection within its settable date
     * interval.
     */
    private void select(LocalDate date, DateChangeBehavior behavior) {
        selectedDate = date;
        invalidate();
        notifyChanged(behavior);
    }

    private void notifyChanged(DateChangeBehavior behavior) {
        if (onCalendarChangedListener != null) {
            // The date passed is never null here, because the shown month always contains the
            // selection, though the listener allows null.
            onCalendarChangedListener.onCalendarChange(this, selectedDate.getYear(), selectedDate.getMonthOfYear(), selectedDate, behavior);
        }
    }

    /** First cell of the grid: the Sunday on or before the first of the month. */
    private LocalDate gridStart() {
        LocalDate pageMonth = pageMonth();
        // Weeks always start on Sunday, since attrs are not read for a first-day setting: Joda
        // numbers Monday 1 to Sunday 7, so % 7 gives the days back to Sunday, e.g. Friday 1 March
        // 2024 (5) starts the grid on 25 February.
        return pageMonth.minusDays(pageMonth.getDayOfWeek() % 7);
    }

    private int rows() {
        LocalDate pageMonth = pageMonth();
        int offset = pageMonth.getDayOfWeek() % 7;
        int days = pageMonth.dayOfMonth().getMaximumValue();
        return (offset + days + 6) / 7;
    }

    private float headerHeight() {
        return 28 * density;
    }

    private LocalDate dateAt(float x, float y) {
        if (getWidth() == 0 || y < headerHeight()) {
            return null;
        }
        float cellW = getWidth() / 7f;
        float cellH = (getHeight() - headerHeight()) / rows();
        int col = (int) (x / cellW);
        int row = (int) ((y - headerHeight()) / cellH);
        if (col < 0 || col > 6 || row < 0 || row >= rows()) {
            return null;
        }
        return gridStart().plusDays(row * 7 + col);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int wanted = (int) (headerHeight() + 6 * 52 * density);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : wanted;
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = getWidth() / 7f;
        paint.setTextSize(13 * density);
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellW * i + cellW / 2, headerHeight() - 8 * density, paint);
        }
        int rows = rows();
        float cellH = (getHeight() - headerHeight()) / rows;
        LocalDate day = gridStart();
        LocalDate today = new LocalDate();
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < 7; c++) {
                float cx = cellW * c + cellW / 2;
                float top = headerHeight() + cellH * r;
                boolean inMonth = day.getMonthOfYear() == selectedDate.getMonthOfYear();
                boolean selected = day.equals(selectedDate);
                if (selected) {
                    paint.setColor(Color.parseColor("#E94F3F"));
                    canvas.drawCircle(cx, top + cellH / 2, Math.min(cellW, cellH) / 2 - 2 * density, paint);
                }
                int color = selected ? Color.WHITE : (inMonth ? (day.equals(today) ? Color.parseColor("#E94F3F") : Color.BLACK) : Color.LTGRAY);
                paint.setColor(color);
                paint.setTextSize(16 * density);
                canvas.drawText(String.valueOf(day.getDayOfMonth()), cx, top + cellH / 2, paint);
                Lunar lunar = LunarUtil.getLunar(day.getYear(), day.getMonthOfYear(), day.getDayOfMonth());
                if (lunar != null) {
                    paint.setTextSize(10 * density);
                    String text = lunar.lunarDay == 1 ? lunar.lunarMonthStr : lunar.lunarDayStr;
                    canvas.drawText(text == null ? "" : text, cx, top + cellH / 2 + 14 * density, paint);
                }
                day = day.plusDays(1);
            }
        }
    }
}
