/*
 * A WebView that acts as a nested-scrolling child, so a scrolling parent can consume vertical
 * drags before and after the page scrolls. onTouchEvent turns each move into a vertical delta and
 * offers it to the parent with dispatchNestedPreScroll. It then works out how much the page itself
 * takes and reports the rest with dispatchNestedScroll. All NestedScrollingChild methods delegate
 * to one NestedScrollingChildHelper. Scroll position changes are also passed as deltas to an
 * optional callback.
 */
package com.gardetor.bearbill.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

public class NestedScrollWebView extends WebView implements NestedScrollingChild {

    public static final String TAG = NestedScrollWebView.class.getSimpleName();
    /**
     * Reusable out-arrays filled by the helper, where index 1 is vertical: scrollConsumed gets
     * what the parent took, and scrollOffset gets how far this view moved in its window.
     */
    public final int[] scrollOffset = new int[2];
    public final int[] scrollConsumed = new int[2];
    public NestedScrollingChildHelper childHelper;
    /**
     * Previous touch Y in view coordinates, corrected for the view's own movement, so the next
     * delta is measured from the same reference.
     */
    public int lastY;
    /**
     * Total vertical shift of this view by the parent since ACTION_DOWN. It is added to each
     * copied event so the WebView sees coordinates consistent with the start of the gesture.
     */
    public int nestedOffsetY;
    public OnScrollChangedCallback onScrollChangedCallback;

    public NestedScrollWebView(Context context) {
        super(context);
        initScrollHelper();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollHelper();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrollHelper();
    }


    private void initScrollHelper() {
        // The helper must exist before the next call, which delegates to it.
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);


    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return onScrollChangedCallback;
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != onScrollChangedCallback) {
            // Passes the change in scroll position, so going from t=100 to t=160 reports dy=60.
            onScrollChangedCallback.onScrolled(l - oldl, t - oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean returnValue = false;
        // The WebView gets this copy on moves, up and cancel, so offsets from the parent can shift
        // it without touching the caller's event.
        MotionEvent event = MotionEvent.obtain(ev);
        final int action = MotionEventCompat.getActionMasked(ev);
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        int eventY = (int) ev.getY();
        event.offsetLocation(0, nestedOffsetY);
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // deltaY is positive when the finger moves up: lastY 500 and eventY 470 give 30.
                int deltaY = lastY - eventY;
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    // The parent took part of the delta: if it took 20 of 30, 10 is left for the
                    // page.
                    deltaY -= scrollConsumed[1];
                    event.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }
                // If the parent moved the view up 20 px, scrollOffset[1] is -20, and the finger's
                // local Y grows by 20 on the next event. Adding 20 here keeps the next delta
                // correct.
                lastY = eventY - scrollOffset[1];
                int oldY = getScrollY();
                // Only the top edge is clamped: at scrollY 5 with deltaY -12, newScrollY is 0,
                // dyConsumed is -5, and -7 is offered to the parent as unconsumed.
                int newScrollY = Math.max(0, oldY + deltaY);
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = deltaY - dyConsumed;
                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollOffset)) {
                    lastY -= scrollOffset[1];
                    event.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }
                // On moves the WebView gets the shifted copy, not ev, so its own scrolling uses
                // coordinates adjusted for the parent's movement.
                returnValue = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_DOWN:
                lastY = eventY;
                startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                // Down passes the original event, since nestedOffsetY was just reset to zero.
                returnValue = super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_CANCEL:
            // A second pointer going down ends the nested scroll, just like up and cancel.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_UP:
                stopNestedScroll();
                returnValue = super.onTouchEvent(event);
                break;
            // Other actions, such as ACTION_POINTER_UP, are not passed to the WebView and return
            // false.
            default:
                break;
        }
        // The obtained copy is recycled on every path, including actions that are not passed on.
        event.recycle();
        return returnValue;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
        this.onScrollChangedCallback = onScrollChangedCallback;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    /**
     * Impliment in the activity/fragment/view that you want to listen to the webview
     */
    public interface OnScrollChangedCallback {
        void onScrolled(int dx, int dy);
    }

}
