// Stand-in for the SwipeBackHelper library (com.jude:swipebackhelper, not served): a frame that lets the content be dragged right and finishes the activity.
package com.jude.swipbackhelper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackLayout extends FrameLayout {
    private SwipeBackPage page;
    private Activity activity;
    private View content;
    private boolean enable = true;
    private int edgeSize;
    private float edgePercent = -1f;
    private float sensitivity = 1f;
    private int scrimColor = 0x99000000;
    private float scrollThreshold = 0.3f;
    private boolean disallowIntercept = false;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean fromEdge;
    private float scrollPercent;
    private VelocityTracker velocityTracker;

    public SwipeBackLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    void attachToPage(SwipeBackPage page) {
        this.page = page;
        this.activity = page.activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        if (decorChild == null || decorChild == this) {
            return;
        }
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        this.enable = enable;
    }

    public void setEdgeSize(int size) {
        this.edgeSize = size;
        this.edgePercent = -1f;
    }

    public void setEdgeSizePercent(float percent) {
        this.edgePercent = percent;
    }

    public void setSensitivity(float sensitivity) {
        this.sensitivity = Math.max(0f, Math.min(1f, sensitivity));
    }

    public void setScrimColor(int color) {
        this.scrimColor = color;
        invalidate();
    }

    public void setScrollThreshold(float threshold) {
        this.scrollThreshold = threshold;
    }

    public void setDisallowInterceptTouchEvent(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        listeners.remove(listener);
    }

    void setContentOffset(int offset) {
        if (content != null) {
            content.setTranslationX(offset);
        }
    }

    private int currentEdge() {
        return edgePercent > 0 ? (int) (getWidth() * edgePercent) : edgeSize;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enable || content == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                fromEdge = downX <= currentEdge();
                if (fromEdge) {
                    for (SwipeListener l : new ArrayList<>(listeners)) {
                        l.onEdgeTouch();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (fromEdge && startsDrag(ev)) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean startsDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = Math.abs(ev.getY() - downY);
        // A sensitivity of 1 starts on a plain slop move; 0 needs twice the slop.
        float slop = touchSlop * (2f - sensitivity);
        return dx > slop && dx > dy;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enable || content == null) {
            return super.onTouchEvent(ev);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                fromEdge = downX <= currentEdge();
                return fromEdge || disallowIntercept;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && fromEdge && startsDrag(ev)) {
                    dragging = true;
                }
                if (dragging) {
                    moveTo(Math.max(0f, ev.getX() - downX));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float vx = velocityTracker.getXVelocity();
                    if (scrollPercent > scrollThreshold || vx > 2000) {
                        scrollToFinishActivity();
                    } else {
                        animateTo(0f, false);
                    }
                }
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return true;
        }
    }

    private void moveTo(float x) {
        content.setTranslationX(x);
        scrollPercent = getWidth() == 0 ? 0f : x / getWidth();
        invalidate();
        for (SwipeListener l : new ArrayList<>(listeners)) {
            l.onScroll(scrollPercent, (int) x);
        }
        if (page != null) {
            page.onRelateScroll(scrollPercent);
        }
    }

    void scrollToFinishActivity() {
        for (SwipeListener l : new ArrayList<>(listeners)) {
            l.onScrollToClose();
        }
        animateTo(getWidth(), true);
    }

    private void animateTo(float target, final boolean finish) {
        if (content == null) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(content.getTranslationX(), target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (finish && activity != null && !activity.isFinishing()) {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
            }
        });
        animator.start();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean ret = super.drawChild(canvas, child, drawingTime);
        if (child == content && scrollPercent > 0 && Color.alpha(scrimColor) > 0) {
            int alpha = (int) (Color.alpha(scrimColor) * (1 - scrollPercent));
            int color = (alpha << 24) | (scrimColor & 0xffffff);
            canvas.save();
            canvas.clipRect(0, 0, child.getLeft() + child.getTranslationX(), getHeight());
            canvas.drawColor(color);
            canvas.restore();
        }
        return ret;
    }
}
