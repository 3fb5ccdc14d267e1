/*
 * Animates coins over the overlay. Each addFlutterItem call adds a round gold view near the middle
 * and flies it along a quadratic Bezier to the point last given to setTargetPoint. Over 800 ms the
 * coin shrinks and fades, and it is removed when the animation ends. Coins animate independently,
 * so rapid calls put several in flight at once.
 */
package com.gardetor.bearbill.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import java.util.Random;

/**
 * Overlay in which coins fly, one per addFlutterItem call, from around the middle of the view to
 * the target point along a curve, shrinking and fading as they arrive.
 */
public class FlutteringLayout extends FrameLayout {

    private static final long DURATION = 800;

    private final Random random = new Random();
    private int targetX;
    private int targetY;
    /**
     * Coin diameter: 28 dp converted to pixels, for example 84 px at density 3.
     */
    private int coinSize;

    public FlutteringLayout(Context context) {
        this(context, null);
    }

    public FlutteringLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlutteringLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        coinSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics());
    }

    /** Where the coins land, in this view's coordinates (the screen, as the overlay fills it). */
    public void setTargetPoint(int x, int y) {
        this.targetX = x;
        this.targetY = y;
    }

    /** Launches one coin towards the target point. */
    public void addFlutterItem() {
        final View coin = new View(getContext());
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Color.parseColor("#FFD54F"));
        drawable.setStroke(coinSize / 10, Color.parseColor("#FFA000"));
        coin.setBackground(drawable);
        addView(coin, new LayoutParams(coinSize, coinSize));

        // Before layout the view's size is 0, so the screen size is used to spread the start
        // points instead.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        // The start is a random top-left corner within a sixth of the width and a twelfth of the
        // height around the centre. At width 1080, x lands between 360 and 720.
        final PointF start = new PointF(width / 2f + (random.nextFloat() - 0.5f) * width / 3f,
                height / 2f + (random.nextFloat() - 0.5f) * height / 6f);
        // Half the coin is subtracted so that the coin's centre, not its corner, reaches the
        // target.
        final PointF end = new PointF(targetX - coinSize / 2f, targetY - coinSize / 2f);
        // The control point sits up to a quarter width to either side and an eighth of the height
        // above the higher end, which bends the path upward.
        final PointF control = new PointF(start.x + (random.nextFloat() - 0.5f) * width / 2f,
                Math.min(start.y, end.y) - height / 8f);

        coin.setX(start.x);
        coin.setY(start.y);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                float u = 1 - t;
                // Quadratic Bezier from start through control to end.
                coin.setX(u * u * start.x + 2 * u * t * control.x + t * t * end.x);
                coin.setY(u * u * start.y + 2 * u * t * control.y + t * t * end.y);
                float scale = 1f - 0.5f * t;
                coin.setScaleX(scale);
                coin.setScaleY(scale);
                // The coin stays opaque until t = 0.8, then fades linearly: t = 0.9 gives alpha
                // 0.5 and t = 1 gives 0.
                coin.setAlpha(t > 0.8f ? (1f - t) * 5f : 1f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing each finished coin stops spent views from piling up in the overlay.
                removeView(coin);
            }
        });
        animator.start();
    }
}
