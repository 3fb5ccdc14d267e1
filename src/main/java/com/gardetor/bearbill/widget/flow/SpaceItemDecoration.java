/*
 * Adds the same spacing on all four sides of every RecyclerView item.
 */
package com.gardetor.bearbill.widget.flow;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration  extends RecyclerView.ItemDecoration {

    /**
     * The value is in pixels, since item offsets are measured in pixels.
     */
    public int spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each side gets the full spacing, so two neighbouring items end up 2×spacing apart. For
        // example, spacing 8 leaves 16 between items and 8 at the outer edges.
        outRect.top = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
    }

}
