/*
 * A CoordinatorLayout behavior that accepts only nested scrolls with a vertical axis.
 */
package com.gardetor.bearbill.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

public class WebActionBarBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * CoordinatorLayout needs this (Context, AttributeSet) constructor to create the behavior from
     * a layout_behavior attribute in XML.
     */
    public WebActionBarBehavior(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 只响应纵向的嵌套滑动
     */
    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes) {
        // This is a bit test, so a scroll flagged both vertical and horizontal is still accepted.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }
}
