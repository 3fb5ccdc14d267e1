/*
 * Shows up to five ExportationResult items as tabs, each with an image, a title and a "new" marker
 * driven by the item's badge. setItems copies entries into the adapter's own list.
 * onCreateViewHolder captures the context that image loading uses. A tap on a row's container
 * passes the current adapter position to the listener.
 */
package com.gardetor.bearbill.clean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardetor.bearbill.R;
import com.gardetor.bearbill.bean.ExportationResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import common.ui.list.listener.ItemClickListener;
import common.media.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LockerAdapter extends RecyclerView.Adapter<LockerAdapter.ItemViewHolder> {


    public Context context;
    /**
     * The list may hold more than five entries, but only the first five are shown.
     */
    public List<ExportationResult.DataBean.ItemsBean> items = new ArrayList<>();
    public ItemClickListener listener;

    public void setItems(List<ExportationResult.DataBean.ItemsBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Not limited by the five-row cap. An index at or past the list size throws
     * IndexOutOfBoundsException.
     */
    public ExportationResult.DataBean.ItemsBean getItem(int position){
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // Caps the row count at five: 8 items give 5 rows, and 3 items give 3.
        return items.size() <= 5 ? items.size():5;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.locker_tab_item_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        final ExportationResult.DataBean.ItemsBean item = items.get(holder.getAdapterPosition());
        // The marker shows only when a badge exists and its state is 1. Both branches set
        // visibility because holders are recycled.
        if(item.getBadge() != null && item.getBadge().getState() == 1){
            holder.ivNew.setVisibility(View.VISIBLE);
        }else {
            holder.ivNew.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(item.getTitle());
        // Loads the image meant for the unclicked state.
        ImageLoader.with(context).load(item.getBefore_click_img_url()).into(holder.ivImg);
        // The click is attached to the container, not itemView. listener has no null check, so
        // setListener must run before any tap.
        holder.lnParent.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                listener.onItemClick(holder.getAdapterPosition());
                /**插入$AppClick数据*/
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    public class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_img)
        public ImageView ivImg;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.iv_new)
        public View ivNew;
        @BindView(R.id.ln_parent)
        public RelativeLayout lnParent;


        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
