/*
 * Draws one page-indicator dot per item in the BaseAdapter list, showing the selected image only
 * on the dot whose position equals selectedPosition. setSelectedPosition changes that index and
 * rebinds all rows.
 */
package com.gardetor.bearbill.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardetor.bearbill.R;

public class IndicatorAdapter extends BaseAdapter<IndicatorAdapter.ViewHolder, Integer> {

    /**
     * Starts at 0, so the first dot shows as selected until it is set; a value outside the list
     * range leaves every dot unselected.
     */
    public int selectedPosition;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (selectedPosition == position) {
            holder.ivCircle.setImageResource(R.drawable.vp_circle_select);
        } else {
            holder.ivCircle.setImageResource(R.drawable.vp_circle_unselect);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is needed because both the old and the new selected dot must be rebound.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_rv_indicator;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_circle)
        public ImageView ivCircle;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
