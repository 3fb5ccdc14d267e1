/*
 * Shows each String in the BaseAdapter list as the text of one row built from item_rv_should, with
 * no styling or click handling.
 */
package com.gardetor.bearbill.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardetor.bearbill.R;

public class ShouldAdapter extends BaseAdapter<ShouldAdapter.ViewHolder, String> {

    @Override
    public void onBindViewHolder(@NonNull ShouldAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The string is set as is, so the row shows exactly the item at this position; rebinding a
        // recycled holder overwrites the previous row's text.
        String content = getItem(position);
        holder.tvTitle.setText(content);
    }

    @Override
    public ShouldAdapter.ViewHolder createViewHolder(View view) {
        return new ShouldAdapter.ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_rv_should;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        public TextView tvTitle;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
