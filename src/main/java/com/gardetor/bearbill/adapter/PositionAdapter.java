/*
 * Lists CalendarResult.CalendarType items from the BaseAdapter list as title and data pairs, one
 * row each, with the divider view shown on every row except the first.
 */
package com.gardetor.bearbill.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardetor.bearbill.R;
import com.gardetor.bearbill.bean.CalendarResult;

public class PositionAdapter extends BaseAdapter<PositionAdapter.ViewHolder, CalendarResult.CalendarType> {

    @Override
    public void onBindViewHolder(@NonNull PositionAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CalendarResult.CalendarType bean = getItem(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvData.setText(bean.getData());
        // GONE rather than INVISIBLE lets the first row drop the divider's space; the else branch
        // is needed because a recycled holder from row 0 would otherwise keep it hidden.
        if (position == 0) {
            holder.viewDivide.setVisibility(View.GONE);
        } else {
            holder.viewDivide.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public PositionAdapter.ViewHolder createViewHolder(View view) {
        return new PositionAdapter.ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_rv_position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_data)
        public TextView tvData;
        @BindView(R.id.view_divide)
        public View viewDivide;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
