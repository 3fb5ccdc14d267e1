/*
 * Adds gaps between cells of a RecyclerView grid. Each item gets a bottom gap unless it is in the
 * last row, and a right gap unless it is the last column of its row. The math assumes items fill
 * rows in adapter order, one span each. Spacings are given in dp and converted to pixels once in
 * the constructor.
 */
package com.gardetor.bearbill.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CommonItemDecoration extends RecyclerView.ItemDecoration {

    public int horizontalSpacing;
    public int verticalSpacing;
    public int spanCount;
    public Context context;

    public CommonItemDecoration(int horizontalSpacing, int verticalSpacing, int spanCount, Context context) {
        this.horizontalSpacing = dpToPx(horizontalSpacing, context);
        this.verticalSpacing = dpToPx(verticalSpacing, context);
        this.spanCount = spanCount;
        this.context = context;
    }

    public int dpToPx(float dpValue, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 2.75 is 13.75,
        // plus 0.5 is 14.25, which gives 14 px.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        int itemTotals = parent.getAdapter().getItemCount();
        // rows is the ceiling of items over spanCount, and position is 1-based. With spanCount 3
        // and 7 items, rows is 3. Index 4 gives position 5 in row 2, so it gets a bottom gap.
        // Index 6 gives position 7 in row 3, so it gets none. Position 6 divides evenly, so it
        // gets no right gap.
        int rows = itemTotals / spanCount + (itemTotals % spanCount > 0 ? 1 : 0);

        int position = itemPosition + 1;
        int itemRow = position / spanCount + ((position % spanCount > 0) ? 1 : 0);
        if (itemRow < rows) {
            outRect.bottom = verticalSpacing;
        } else {
            outRect.bottom = 0;
        }

        if (position % spanCount == 0) {
            outRect.right = 0;
        } else {
            outRect.right = horizontalSpacing;
        }
    }
}
