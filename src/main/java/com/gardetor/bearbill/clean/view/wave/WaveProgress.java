/*
 * Draws a circular gauge. The circle is clipped, two sine waves are filled inside it at a height
 * set by value/maxValue, and an outline ring is stroked on top. A ValueAnimator that exists only
 * while the view is attached moves the shared phase from 0 to 2π every two seconds and invalidates
 * on each frame, so the waves scroll. Setters change colours, value or maximum and redraw.
 */
package com.gardetor.bearbill.clean.view.wave;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A round gauge filled up to value/maxValue by two moving waves (a bright front wave and a dim
 * back wave).
 */
public class WaveProgress extends View {
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();
    private float maxValue = 100f;
    private float value = 0f;
    private float phase = 0f;
    private ValueAnimator animator;

    public WaveProgress(Context context) {
        this(context, null);
    }

    public WaveProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        frontPaint.setColor(Color.parseColor("#bb19D9FF"));
        backPaint.setColor(Color.parseColor("#6619D9FF"));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        circlePaint.setColor(Color.parseColor("#66FFFFFF"));
    }

    public void setMaxValue(float maxValue) {
        // A zero or negative maximum becomes 1, so the division in onDraw never divides by zero.
        this.maxValue = maxValue <= 0 ? 1 : maxValue;
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        setMaxValue((float) maxValue);
    }

    /**
     * The value is not clamped here. onDraw clamps the ratio instead, so values above the maximum
     * show a full gauge and negative ones show an empty gauge.
     */
    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    public void setWaveColors(int frontColor, int backColor) {
        frontPaint.setColor(frontColor);
        backPaint.setColor(backColor);
        invalidate();
    }

    public void setColors(int frontColor, int backColor) {
        setWaveColors(frontColor, backColor);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh animator is created on each attach. The phase covers one full sine period per
        // 2000ms cycle and repeats without end.
        animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Cancelling on detach stops the update listener from invalidating a view that is no
            // longer shown.
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float radius = Math.min(w, h) / 2f;
        float cx = w / 2f;
        float cy = h / 2f;
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // The clip is limited to the two waves by save and restore, so the outline ring drawn
        // afterwards is not cut by the circle.
        canvas.save();
        canvas.clipPath(clipPath);
        float ratio = Math.max(0f, Math.min(1f, value / maxValue));
        // The level is measured up from the circle's bottom. With cy = 100, radius = 100 and ratio
        // 0.25, level = 100 + 100 - 50 = 150, which is a quarter full.
        float level = cy + radius - 2 * radius * ratio;
        float amplitude = radius * 0.06f;
        // The back wave is offset by π/2 so its crests fall between the front wave's crests.
        drawWave(canvas, backPaint, cx - radius, 2 * radius, level, amplitude, phase + (float) Math.PI / 2, cy + radius);
        drawWave(canvas, frontPaint, cx - radius, 2 * radius, level, amplitude, phase, cy + radius);
        canvas.restore();
        canvas.drawCircle(cx, cy, radius - circlePaint.getStrokeWidth() / 2, circlePaint);
    }

    private void drawWave(Canvas canvas, Paint paint, float left, float width, float level, float amplitude,
                          float shift, float bottom) {
        wavePath.reset();
        // The path starts at the bottom-left and runs through 41 sine points. It then drops to the
        // bottom-right and closes, so the filled area is everything below the wave.
        wavePath.moveTo(left, bottom);
        int steps = 40;
        for (int i = 0; i <= steps; i++) {
            float x = left + width * i / steps;
            // i/steps runs from 0 to 1, so exactly one sine period spans the width, moved sideways
            // by shift. Amplitude is 6% of the radius.
            float y = level + amplitude * (float) Math.sin(2 * Math.PI * i / steps + shift);
            wavePath.lineTo(x, y);
        }
        wavePath.lineTo(left + width, bottom);
        wavePath.close();
        canvas.drawPath(wavePath, paint);
    }
}
