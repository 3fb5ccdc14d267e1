// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): draws the entries of its data sets as lines and circles over x labels, and shows the marker at a touched point.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {
    private LineData data;
    private IMarker marker;
    private Highlight highlight;
    private Entry highlightEntry;
    private String noDataText = "No chart data available.";
    private String[] xLabels;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        axisPaint.setColor(Color.parseColor("#dddddd"));
        axisPaint.setStrokeWidth(density);
    }

    public void setData(LineData data) {
        this.data = data;
        this.highlight = null;
        this.highlightEntry = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    /** Labels under the x axis; label i is drawn under the entry whose x is i. */
    public void setXLabels(String[] labels) {
        // MPAndroidChart's LineChart has no such method; its x labels come from the x axis and its
        // value formatter.
        this.xLabels = labels;
        invalidate();
    }

    public void highlightValue(Highlight h) {
        this.highlight = h;
        this.highlightEntry = null;
        if (h != null && data != null && h.getDataSetIndex() < data.getDataSetCount()) {
            ILineDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
            for (int i = 0; i < set.getEntryCount(); i++) {
                if (set.getEntryForIndex(i).getX() == h.getX()) {
                    highlightEntry = set.getEntryForIndex(i);
                }
            }
        }
        invalidate();
    }

    private float left() {
        return 16 * density;
    }

    private float right() {
        return getWidth() - 16 * density;
    }

    private float top() {
        return 16 * density;
    }

    private float bottom() {
        return getHeight() - 24 * density;
    }

    private float[] range() {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = 0f, minY = 0f;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                maxY = Math.max(maxY, e.getY());
                minY = Math.min(minY, e.getY());
            }
        }
        if (minX == Float.MAX_VALUE) {
            minX = 0;
            maxX = 0;
        }
        if (maxX == minX) {
            maxX = minX + 1;
        }
        if (maxY == minY) {
            maxY = minY + 1;
        }
        return new float[]{minX, maxX, minY, maxY};
    }

    private float px(float x, float[] r) {
        return left() + (x - r[0]) / (r[1] - r[0]) * (right() - left());
    }

    private float py(float y, float[] r) {
        return bottom() - (y - r[2]) / (r[3] - r[2]) * (bottom() - top());
    }

    private boolean isEmpty() {
        if (data == null) {
            return true;
        }
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() > 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        float[] r = range();
        // Only this bottom line and the x labels are drawn as axes here; MPAndroidChart also draws
        // y axis labels, grid lines, a legend and a description by default.
        canvas.drawLine(left(), bottom(), right(), bottom(), axisPaint);
        if (xLabels != null) {
            for (int i = 0; i < xLabels.length; i++) {
                if (xLabels[i] != null && i >= r[0] && i <= r[1]) {
                    canvas.drawText(xLabels[i], px(i, r), bottom() + 16 * density, textPaint);
                }
            }
        }
        for (ILineDataSet set : data.getDataSets()) {
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(Math.max(1f, set.getLineWidth() * density));
            linePaint.setColor(set.getColor(0));
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX(), r);
                float y = py(e.getY(), r);
                if (i == 0) {
                    path.moveTo(x, y);
                } else if (set.getMode() == com.github.mikephil.charting.data.LineDataSet.Mode.STEPPED) {
                    Entry prev = set.getEntryForIndex(i - 1);
                    path.lineTo(x, py(prev.getY(), r));
                    path.lineTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, linePaint);
            linePaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX(), r);
                float y = py(e.getY(), r);
                if (set.isDrawCirclesEnabled()) {
                    linePaint.setColor(set.getCircleColor(i));
                    canvas.drawCircle(x, y, set.getCircleRadius() * density, linePaint);
                    if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                        linePaint.setColor(set.getCircleHoleColor());
                        canvas.drawCircle(x, y, set.getCircleHoleRadius() * density, linePaint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    Paint valuePaint = new Paint(textPaint);
                    valuePaint.setTextSize(set.getValueTextSize() * density);
                    valuePaint.setColor(set.getColor(i));
                    canvas.drawText(String.valueOf(e.getY()), x, y - 6 * density, valuePaint);
                }
            }
        }
        if (highlight != null && highlightEntry != null) {
            float x = px(highlightEntry.getX(), r);
            float y = py(highlightEntry.getY(), r);
            // Only a vertical highlight line is drawn here; MPAndroidChart draws both a vertical
            // and a horizontal highlight line by default.
            canvas.drawLine(x, top(), x, bottom(), axisPaint);
            if (marker != null) {
                marker.refreshContent(highlightEntry, highlight);
                marker.draw(canvas, x, y);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEmpty()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // Touch only moves the highlight to the nearest x here; MPAndroidChart's chart also drags
        // and pinch-zooms by default.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
            float[] r = range();
            float best = Float.MAX_VALUE;
            Highlight found = null;
            for (int s = 0; s < data.getDataSetCount(); s++) {
                ILineDataSet set = data.getDataSetByIndex(s);
                if (!set.isHighlightEnabled()) {
                    continue;
                }
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    float d = Math.abs(px(e.getX(), r) - event.getX());
                    if (d < best) {
                        best = d;
                        found = new Highlight(e.getX(), e.getY(), s);
                    }
                }
            }
            highlightValue(found);
            return true;
        }
        return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || super.onTouchEvent(event);
    }
}
