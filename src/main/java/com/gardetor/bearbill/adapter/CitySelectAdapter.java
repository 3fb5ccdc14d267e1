/*
 * Shows a list of city names as tappable TextViews and reports taps by index through a
 * ProgressCallback. setCities fills the list and redraws everything. onBindViewHolder sets each
 * name and picks its background, giving the first entry bg_city_select only when highlightFirst is
 * on. CityAllAdapter uses this adapter for its hot and recent grids with highlighting off.
 */
package com.gardetor.bearbill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardetor.bearbill.R;
import com.gardetor.bearbill.bean.CityInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.callback.ProgressCallback;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.BaseViewHolder;

public class CitySelectAdapter extends RecyclerView.Adapter<CitySelectAdapter.ViewHolder> {

    public Context context;
    public List<CityInfo> cities = new ArrayList<>();
    public ProgressCallback itemClickListener;
    /**
     * Read on each bind, but its setter triggers no refresh, so set it before setCities or notify
     * afterwards.
     */
    public boolean highlightFirst;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        CityInfo cityInfo = cities.get(position);
        holder.tvCity.setText(cityInfo.getCityName());
        // Every branch sets a background, because otherwise a recycled holder could keep the
        // selected drawable from an earlier row 0.
        if(highlightFirst){
            if(position == 0){
                holder.tvCity.setBackgroundResource(R.drawable.bg_city_select);
            }else {
                holder.tvCity.setBackgroundResource(R.drawable.bg_city_unselect);
            }
        }else {
            holder.tvCity.setBackgroundResource(R.drawable.bg_city_unselect);
        }
        holder.tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if(itemClickListener != null){
                    // Only the row index goes to onProgress. The callback maps it back to a
                    // CityInfo, as CityAllAdapter does with its own lists.
                    itemClickListener.onProgress(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void setHighlightFirst(boolean highlightFirst) {
        this.highlightFirst = highlightFirst;
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.rv_item_city, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public CityInfo getItem(int position){
        return cities.get(position);
    }

    public void updateCity(CityInfo cityInfo, int position){
        cities.set(position, cityInfo);
        // Unlike CityAllAdapter.updateCity, no offset is needed, because list indexes and adapter
        // positions are the same here.
        notifyItemChanged(position);
    }

    public void setCities(List<CityInfo> cities, boolean isUpdate){
        // isUpdate true replaces the list; false appends, so 3 existing cities plus 2 new ones
        // give a count of 5.
        if(isUpdate){
            this.cities.clear();
        }
        this.cities.addAll(cities);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ProgressCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_city)
        public TextView tvCity;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

}
