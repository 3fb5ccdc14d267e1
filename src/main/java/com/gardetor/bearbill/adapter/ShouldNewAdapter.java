/*
 * Shows up to eight strings, one per row, each in a single TextView. Every row takes its text
 * color from one shared color string. setTextColor must be given a value Color.parseColor accepts,
 * such as "#333333", before any row is bound.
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

public class ShouldNewAdapter extends BaseAdapter<ShouldNewAdapter.ViewHolder, String> {

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String textColor;

    @Override
    public int getItemCount() {
        // Caps the row count at eight: with 12 items only positions 0 to 7 are bound, while with 5
        // items all five show.
        if (super.getItemCount() > 8) {
            return 8;
        } else {
            return super.getItemCount();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_matters_textview;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        String mattersBean = getItem(position);
        holder.tvTitle.setText(mattersBean);
        // The string is parsed on every bind, so an unparseable color throws
        // IllegalArgumentException here rather than in setTextColor.
        holder.tvTitle.setTextColor(Color.parseColor(textColor));

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.should_title)
        public TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife finds the matching ViewHolder_ViewBinding class by name and fills
            // tvTitle from itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
