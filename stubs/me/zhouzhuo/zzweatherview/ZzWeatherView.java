// Stand-in for ZzWeatherView (com.github.zhouzhuo810:ZzWeatherView, not served): a horizontally scrolling forecast chart.
package me.zhouzhuo.zzweatherview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * One column per day (setColumnNumber of them fill the width); the day and night temperatures of
 * neighbouring days are joined by a curve (line type 1) or straight lines. Tapping a column calls
 * the OnWeatherItemClickListener.
 */
public class ZzWeatherView extends HorizontalScrollView {

    public static final int LINE_TYPE_CURVE = 1;
    public static final int LINE_TYPE_DISCOUNT = 2;

    private final Row row;
    private final List<WeatherItemView> items = new ArrayList<>();
    private List<WeatherModel> list = new ArrayList<>();
    private int columnNumber = 6;
    private int lineType = LINE_TYPE_CURVE;
    private float lineWidth = 2;
    private int dayLineColor = Color.parseColor("#E4AE47");
    private int nightLineColor = Color.parseColor("#58ABFF");
    private OnWeatherItemClickListener onWeatherItemClickListener;

    public interface OnWeatherItemClickListener {
        void onItemClick(WeatherItemView itemView, int position, WeatherModel weatherModel);
    }

    public ZzWeatherView(Context context) {
        this(context, null);
    }

    public ZzWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new Row(context);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
        row.invalidate();
    }

    /** Line width in dp. */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        row.invalidate();
    }

    public void setColumnNumber(int columnNumber) throws Exception {
        if (columnNumber <= 0) {
            throw new Exception("ColumnNumber should be greater than 0");
        }
        this.columnNumber = columnNumber;
        rebuild();
    }

    public void setDayAndNightLineColor(int dayColor, int nightColor) {
        this.dayLineColor = dayColor;
        this.nightLineColor = nightColor;
        for (WeatherItemView item : items) {
            item.dayColor = dayColor;
            item.nightColor = nightColor;
        }
        row.invalidate();
    }

    public List<WeatherModel> getList() {
        return list;
    }

    public void setList(List<WeatherModel> list) {
        this.list = list == null ? new ArrayList<WeatherModel>() : list;
        rebuild();
    }

    public void setOnWeatherItemClickListener(OnWeatherItemClickListener listener) {
        this.onWeatherItemClickListener = listener;
    }

    private int columnWidth() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return width / columnNumber;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            post(new Runnable() {
                @Override
                public void run() {
                    rebuild();
                }
            });
        }
    }

    private void rebuild() {
        row.removeAllViews();
        items.clear();
        if (list.isEmpty()) {
            return;
        }
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        for (WeatherModel m : list) {
            max = Math.max(max, Math.max(m.getDayTemp(), m.getNightTemp()));
            min = Math.min(min, Math.min(m.getDayTemp(), m.getNightTemp()));
        }
        int w = columnWidth();
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            final WeatherItemView item = new WeatherItemView(getContext());
            item.dayColor = dayLineColor;
            item.nightColor = nightLineColor;
            item.bind(list.get(i), max, min);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onWeatherItemClickListener != null) {
                        onWeatherItemClickListener.onItemClick(item, position, list.get(position));
                    }
                }
            });
            items.add(item);
            row.addView(item, new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /** The row of columns; draws the temperature lines over them. */
    private class Row extends LinearLayout {
        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Row(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            linePaint.setStyle(Paint.Style.STROKE);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            if (items.size() < 2) {
                return;
            }
            linePaint.setStrokeWidth(lineWidth * getResources().getDisplayMetrics().density);
            drawLine(canvas, true);
            drawLine(canvas, false);
        }

        private void drawLine(Canvas canvas, boolean day) {
            linePaint.setColor(day ? dayLineColor : nightLineColor);
            Path path = new Path();
            float prevX = 0;
            float prevY = 0;
            for (int i = 0; i < items.size(); i++) {
                WeatherItemView item = items.get(i);
                float x = item.getLeft() + item.getWidth() / 2f;
                float y = item.getTop() + (day ? item.getDayY() : item.getNightY());
                if (i == 0) {
                    path.moveTo(x, y);
                } else if (lineType == LINE_TYPE_CURVE) {
                    float midX = (prevX + x) / 2;
                    path.cubicTo(midX, prevY, midX, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
                prevX = x;
                prevY = y;
            }
            canvas.drawPath(path, linePaint);
        }
    }
}
