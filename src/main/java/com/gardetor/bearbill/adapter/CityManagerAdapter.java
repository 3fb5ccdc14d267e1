/*
 * Lists the cities a user manages and switches every row between a weather view and an edit view.
 * setEditMode flips one shared flag and rebinds all rows. onBindViewHolder reads that flag to show
 * either the weather icon and temperature or the attention, delete and sort controls. It then
 * fills the name area and the attention background the same way in both modes. Delete and
 * attention taps go to a CityManagerActionListener by position, while inflation and list storage
 * come from BaseAdapter.
 */
package com.gardetor.bearbill.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardetor.bearbill.R;
import com.gardetor.bearbill.bean.CityInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import weather.mapping.WeatherResolver;

public class CityManagerAdapter extends BaseAdapter<CityManagerAdapter.ViewHolder, CityInfo>{

    /**
     * Shared by every row; changing the field alone redraws nothing, which is why setEditMode
     * calls notifyDataSetChanged.
     */
    public boolean editMode = false;
    public CityManagerActionListener listener;

    public void setEditMode(boolean editMode){
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_rv_city_manager;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final CityInfo info = getItem(position);
        // Each branch sets the visibility of every toggled view explicitly, because a recycled
        // holder keeps whatever state the previous row left on it.
        if(editMode){
            holder.tvAttention.setVisibility(View.VISIBLE);
            holder.ivDayWeather.setVisibility(View.GONE);
            holder.tvTemperature.setVisibility(View.GONE);
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.ivSort.setVisibility(View.VISIBLE);
        }else {
            holder.tvAttention.setVisibility(View.GONE);
            holder.ivDayWeather.setVisibility(View.VISIBLE);
            holder.tvTemperature.setVisibility(View.VISIBLE);
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivSort.setVisibility(View.GONE);

            // A missing weather code or temperature makes the view INVISIBLE rather than GONE, so
            // the row keeps that space whether or not data is present. This overrides the VISIBLE
            // set just above.
            if(!TextUtils.isEmpty(info.getWeatherCode())){
                holder.ivDayWeather.setVisibility(View.VISIBLE);
                holder.ivDayWeather.setImageResource(WeatherResolver.getIconByCode(info.getWeatherCode()));
            }else {
                holder.ivDayWeather.setVisibility(View.INVISIBLE);
            }

            if(TextUtils.isEmpty(info.getTemperature())){
                holder.tvTemperature.setVisibility(View.INVISIBLE);
            }else {
                holder.tvTemperature.setVisibility(View.VISIBLE);
                // A temperature of "23" shows as 23°.
                holder.tvTemperature.setText(info.getTemperature()+"°");
            }
        }
        // With an area name, lnArea shows the area in tvArea and the city name in tvAdCode.
        // Without one, only tvCity shows the city name.
        if(TextUtils.isEmpty(info.getAreaName())){
            holder.tvCity.setVisibility(View.VISIBLE);
            holder.lnArea.setVisibility(View.GONE);
            holder.tvCity.setText(info.getCityName());
        }else {
            holder.tvCity.setVisibility(View.GONE);
            holder.lnArea.setVisibility(View.VISIBLE);
            holder.tvArea.setText(info.getAreaName());
            holder.tvAdCode.setText(info.getCityName());
        }

        // An isAttention of 1 gets bg_have_attention; any other value gets bg_no_attention.
        if(info.getIsAttention() == 1){
            holder.tvAttention.setBackgroundResource(R.drawable.bg_have_attention);
        }else {
            holder.tvAttention.setBackgroundResource(R.drawable.bg_no_attention);
        }

        holder.tvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Only entries whose isAttention is exactly 0 are reported. A tap on an entry with
                // 1 reaches only the analytics helper.
                if(listener != null && info.getIsAttention() == 0){
                    listener.onAttentionClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(listener != null){
                    listener.onDeleteClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    public void setListener(CityManagerActionListener listener){
        this.listener = listener;
    }

    /**
     * ButterKnife.bind fills every field from the inflated item_rv_city_manager row when the
     * holder is constructed.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_area)
        public TextView tvArea;
        @BindView(R.id.ln_area)
        public LinearLayout lnArea;
        @BindView(R.id.tv_ad_code)
        public TextView tvAdCode;
        @BindView(R.id.tv_city)
        public TextView tvCity;
        @BindView(R.id.tv_attention)
        public TextView tvAttention;
        @BindView(R.id.iv_day_weather)
        public ImageView ivDayWeather;
        @BindView(R.id.tv_temperature)
        public TextView tvTemperature;
        @BindView(R.id.iv_delete)
        public ImageView ivDelete;
        @BindView(R.id.iv_sort)
        public ImageView ivSort;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Both callbacks receive the bind-time adapter position, which equals the entry's index in
     * getItems().
     */
    public interface CityManagerActionListener{
        void onDeleteClick(int position);
        void onAttentionClick(int position);
    }

}
