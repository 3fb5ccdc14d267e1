// Stand-in for ZzHorizontalProgressBar (not served): a rounded horizontal bar filled to its progress.
package me.zhouzhuo.zzhorizontalprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ZzHorizontalProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress;
    private int bgColor = 0xFFE0E0E0;
    private int progressColor = 0xFFFF9800;

    public ZzHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        // Reads no XML attributes, so max, progress and colours come only from the setters; the
        // library's view can also take them from its custom layout attributes.
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max <= 0 ? 100 : max;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setBgColor(int color) {
        bgColor = color;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        float r = h / 2f;
        paint.setColor(bgColor);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(progressColor);
        rect.set(0, 0, w * progress / max, h);
        canvas.drawRoundRect(rect, r, r, paint);
    }
}
