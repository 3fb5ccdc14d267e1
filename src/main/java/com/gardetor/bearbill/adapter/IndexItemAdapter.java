/*
 * Lists SortYhBean items from the BaseAdapter list as tappable rows: onBindViewHolder fills each
 * row from the item at its position and forwards taps, by position, to the ProgressCallback set
 * through setItemClickListener.
 */
package com.gardetor.bearbill.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardetor.bearbill.R;
import com.gardetor.bearsports.bean.weather.SortYhBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.callback.ProgressCallback;

public class IndexItemAdapter extends BaseAdapter<IndexItemAdapter.ViewHolder, SortYhBean> {


    public ProgressCallback itemClickListener;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The title comes from the nested getYhBean() object and the description from the bean's
        // own name, so each item needs a non-null nested bean; getIcon() is used directly as a
        // drawable resource id.
        final SortYhBean bean = getItem(position);
        holder.tvDescribe.setText(bean.getName());
        holder.tvTitle.setText(bean.getYhBean().getTitle());
        holder.ivLogo.setImageResource(bean.getIcon());
        // A fresh listener replaces the previous one on each bind and reports the position
        // captured at bind time; the tracking call runs even when no listener is registered.
        holder.lnParent.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onProgress(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    public void setItemClickListener(ProgressCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_rv_index;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_logo)
        public ImageView ivLogo;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_describe)
        public TextView tvDescribe;
        @BindView(R.id.ln_parent)
        public LinearLayout lnParent;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
