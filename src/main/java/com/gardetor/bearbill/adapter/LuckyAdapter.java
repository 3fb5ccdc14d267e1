/*
 * Shows each CalendarResult.CalendarType as one line of its title followed directly by its data,
 * and colours the line by its data only when the title appears in filterTitles. Rows whose title
 * is not listed always use the default colour.
 */
package com.gardetor.bearbill.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardetor.bearbill.R;
import com.gardetor.bearbill.bean.CalendarResult;

public class LuckyAdapter extends BaseAdapter<LuckyAdapter.ViewHolder, CalendarResult.CalendarType> {

    /**
     * Matched with String.contains, so a title counts as listed when it occurs anywhere in this
     * string; for example, filterTitles "AB" lists both "A" and "B".
     */
    public String filterTitles = "";

    /**
     * Does not refresh the list, so rows already bound keep their colours until they are bound
     * again; set it before the data to colour every row.
     */
    public void setFilterTitles(String filterTitles) {
        this.filterTitles = filterTitles;
    }

    @Override
    public void onBindViewHolder(@NonNull LuckyAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CalendarResult.CalendarType bean = getItem(position);
        holder.tvDescribe.setText(bean.getTitle() + bean.getData());
        if (filterTitles.contains(bean.getTitle())) {
            // Compared case-insensitively; null data matches neither word. A listed title with any
            // other data gets the default colour.
            if ("凶".equalsIgnoreCase(bean.getData())) {
                holder.tvDescribe.setTextColor(Color.parseColor("#ffdf3b3b"));
            } else if ("吉".equalsIgnoreCase(bean.getData())) {
                holder.tvDescribe.setTextColor(Color.parseColor("#ff47b26b"));
            } else {
                holder.tvDescribe.setTextColor(Color.parseColor("#ff333333"));
            }
        } else {
            holder.tvDescribe.setTextColor(Color.parseColor("#ff333333"));
        }
    }

    @Override
    public LuckyAdapter.ViewHolder createViewHolder(View view) {
        return new LuckyAdapter.ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_rv_lucky;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_describe)
        public TextView tvDescribe;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
