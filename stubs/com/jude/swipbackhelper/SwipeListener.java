// Stand-in for the SwipeBackHelper library (com.jude:swipebackhelper, not served): swipe-to-close callbacks.
package com.jude.swipbackhelper;

public interface SwipeListener {
    void onScroll(float percent, int px);

    void onEdgeTouch();

    void onScrollToClose();
}
