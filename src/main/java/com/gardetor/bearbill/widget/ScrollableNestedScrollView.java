/*
 * Extends NestedScrollView with a lock that stops it from reacting to touches. It also adds a
 * listener that, on each scroll change, gets the raw positions, the scrolled fraction of the first
 * child's overflow and a bottom signal.
 */
package com.gardetor.bearbill.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView that can be locked, and tells its listener each scroll, how far it has scrolled
 * (0..1) and when it reaches the bottom.
 */
public class ScrollableNestedScrollView extends NestedScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);

        void onScrollBottom();

        void onScrollOffset(float offset);
    }

    private boolean scrollingEnabled = true;
    private OnScrollChangedListener listener;

    public ScrollableNestedScrollView(Context context) {
        super(context);
    }

    public ScrollableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChanged(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

    public boolean getScrollingEnabled() {
        return scrollingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While locked, the view neither intercepts nor handles touches, so finger drags do not
        // scroll it. Scrolling done from code is not blocked by this.
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollingEnabled && super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null) {
            return;
        }
        listener.onScrollChanged(l, t, oldl, oldt);
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null) {
            return;
        }
        // This is the scrollable distance: a 3000 px child in a 1000 px view gives 2000, so t =
        // 500 reports an offset of 0.25.
        int range = child.getHeight() - getHeight();
        if (range > 0) {
            listener.onScrollOffset(Math.min(1f, t / (float) range));
        }
        // The t != oldt test suppresses repeat calls when the position did not move. When the
        // content fits the view, range is 0 or less, so any move counts as reaching the bottom.
        if (t >= range && t != oldt) {
            listener.onScrollBottom();
        }
    }
}
