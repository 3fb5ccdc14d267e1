// Stand-in for the SwipeBackHelper library (com.jude:swipebackhelper, not served): settings of one swipe-back page.
package com.jude.swipbackhelper;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

public class SwipeBackPage {
    Activity activity;
    SwipeBackLayout swipeBackLayout;
    boolean relateEnable = false;
    int relateOffset = 500;

    SwipeBackPage(Activity activity) {
        this.activity = activity;
    }

    void onCreate() {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    void onPostCreate() {
        swipeBackLayout.attachToPage(this);
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        swipeBackLayout.setEnableGesture(enable);
        return this;
    }

    public SwipeBackPage setSwipeEdge(int swipeEdge) {
        swipeBackLayout.setEdgeSize(swipeEdge);
        return this;
    }

    public SwipeBackPage setSwipeEdgePercent(float swipeEdgePercent) {
        swipeBackLayout.setEdgeSizePercent(swipeEdgePercent);
        return this;
    }

    public SwipeBackPage setSwipeSensitivity(float sensitivity) {
        swipeBackLayout.setSensitivity(sensitivity);
        return this;
    }

    public SwipeBackPage setScrimColor(int color) {
        swipeBackLayout.setScrimColor(color);
        return this;
    }

    public SwipeBackPage setClosePercent(float percent) {
        swipeBackLayout.setScrollThreshold(percent);
        return this;
    }

    public SwipeBackPage setDisallowInterceptTouchEvent(boolean disallowIntercept) {
        swipeBackLayout.setDisallowInterceptTouchEvent(disallowIntercept);
        return this;
    }

    public SwipeBackPage setSwipeRelateEnable(boolean enable) {
        this.relateEnable = enable;
        return this;
    }

    public SwipeBackPage setSwipeRelateOffset(int offset) {
        this.relateOffset = offset;
        return this;
    }

    public SwipeBackPage addListener(SwipeListener listener) {
        swipeBackLayout.addSwipeListener(listener);
        return this;
    }

    public SwipeBackPage removeListener(SwipeListener listener) {
        swipeBackLayout.removeSwipeListener(listener);
        return this;
    }

    /** Moves the page below by the swipe progress when relating is on. */
    void onRelateScroll(float percent) {
        SwipeBackPage pre = SwipeBackHelper.getPrePage(this);
        if (relateEnable && pre != null && pre.swipeBackLayout != null) {
            pre.swipeBackLayout.setContentOffset((int) (relateOffset * (percent - 1)));
        }
    }

    public void scrollToFinishActivity() {
        swipeBackLayout.scrollToFinishActivity();
    }
}
