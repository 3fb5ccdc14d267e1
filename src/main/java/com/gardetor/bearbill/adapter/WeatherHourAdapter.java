/*
 * Binds hourly weather entries to rows that show a time, a weather icon and a temperature. The
 * current hour stands out with white text and its own background. The icon normally comes from
 * WeatherResolver using the entry's weather code. Entries whose temperature text is the sunset or
 * sunrise label get fixed icons instead. The temperature's font size depends on whether the time
 * text contains 时.
 */
package com.gardetor.bearbill.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardetor.bearbill.R;
import com.gardetor.bearsports.bean.weather.TimeWeatherInfo;

import weather.mapping.WeatherResolver;

public class WeatherHourAdapter extends BaseAdapter<WeatherHourAdapter.ViewHolder, TimeWeatherInfo> {
    @Override
    public int getLayoutId() {
        return R.layout.rv_item_weather_hour;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TimeWeatherInfo temperatureInfo = getItem(position);
        // Both branches set the colors and the background because RecyclerView reuses holders; a
        // row that once showed the current hour would otherwise stay white.
        if (temperatureInfo.isCurrentTime()) {
            holder.tvTime.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tvTemperature.setTextColor(Color.parseColor("#FFFFFF"));
            holder.lnParent.setBackgroundResource(R.drawable.bg_weather_hour_now);
        } else {
            holder.tvTime.setTextColor(Color.parseColor("#999999"));
            holder.tvTemperature.setTextColor(Color.parseColor("#999999"));
            holder.lnParent.setBackgroundResource(R.drawable.bg_weather_hour);
        }
        holder.tvTime.setText(temperatureInfo.getTime());
        holder.tvTemperature.setText(temperatureInfo.getTemperature());
        holder.ivStatus.setImageResource(WeatherResolver.getIconByCode(temperatureInfo.getWeatherCode()));
        // Times containing 时 get the larger 24sp temperature text, while other times, or a null
        // time, get 20sp. Both sizes are set explicitly for the same reason as the colors above.
        if (temperatureInfo.getTime() != null && temperatureInfo.getTime().contains("时")) {
            holder.tvTemperature.setTextSize(24f);
        } else {
            holder.tvTemperature.setTextSize(20f);
        }
        //温度字段为 日落 日出 时，图标改为日落日出的图标
        if ("日落".equalsIgnoreCase(temperatureInfo.getTemperature())){
            // This replaces the icon chosen from the weather code above, so these checks must stay
            // after that setImageResource call.
            holder.ivStatus.setImageResource(R.mipmap.icon_01);
        } else if ("日出".equalsIgnoreCase(temperatureInfo.getTemperature())){
            holder.ivStatus.setImageResource(R.mipmap.icon_00);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.iv_status)
        public ImageView ivStatus;
        @BindView(R.id.tv_temperature)
        public TextView tvTemperature;
        @BindView(R.id.ln_parent)
        public LinearLayout lnParent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
