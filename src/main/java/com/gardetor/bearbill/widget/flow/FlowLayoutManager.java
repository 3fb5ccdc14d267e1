/*
 * On each layout pass, every item is measured and placed in rows shifted up by the current scroll
 * offset, and the total content height is recorded. scrollVerticallyBy then clamps the offset to
 * that height and moves the attached children.
 */
package com.gardetor.bearbill.widget.flow;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out like words in a text: left to right, starting a new row when an item no
 * longer fits the width. The list scrolls vertically when the rows are taller than the view.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * How far the content is scrolled up; 0 at the top.
     */
    private int verticalOffset;
    /**
     * Full content height including padding, used as the limit for scrolling.
     */
    private int totalHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            totalHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int cw = w + lp.leftMargin + lp.rightMargin;
            int ch = h + lp.topMargin + lp.bottomMargin;
            // The x > left test lets an item wider than the row sit alone on the current row
            // instead of leaving an empty row above it. For example, in a 1000 px row, items of
            // 400 land at x 0 and 400, and the third one wraps.
            if (x + cw > right && x > left) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            // Subtracting the offset keeps the scroll position when the list is laid out again.
            layoutDecoratedWithMargins(child, x, y - verticalOffset, x + cw, y + ch - verticalOffset);
            x += cw;
            rowHeight = Math.max(rowHeight, ch);
        }
        totalHeight = y + rowHeight + getPaddingBottom();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, totalHeight - getHeight());
        // Example: total 1500 and view 1000 give a max of 500. At offset 400, a dy of 300 is cut
        // to 100, and returning 100 tells the RecyclerView the rest was not used.
        int target = Math.max(0, Math.min(max, verticalOffset + dy));
        int consumed = target - verticalOffset;
        verticalOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
