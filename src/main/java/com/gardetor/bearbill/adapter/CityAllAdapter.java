/*
 * Adapter for a city picker whose first two rows are nested grids and whose other rows are single
 * cities with alphabetical section letters. getItemViewType marks position 0 as TYPE_COMMON and
 * position 1 as TYPE_HOT. onCreateViewHolder inflates a distinct layout for each, but both use
 * HotViewHolder, and onBindViewHolder fills row 0 from hotCities and row 1 from recentCities
 * through a four-column CitySelectAdapter. Every other position p shows cities.get(p - 2), which
 * is why getItemCount adds 2 and updateCity notifies position + 2. Clicks from both kinds of row
 * go to the one OnCityClickListener.
 */
package com.gardetor.bearbill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardetor.bearbill.R;
import com.gardetor.bearbill.bean.CityInfo;
import com.gardetor.bearbill.widget.CommonItemDecoration;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.callback.ProgressCallback;

import java.util.ArrayList;
import java.util.List;

public class CityAllAdapter extends RecyclerView.Adapter<CityAllAdapter.CityAllBaseViewHolder> {

    public Context context;
    public static final int TYPE_COMMON = 10;
    public static final int TYPE_HOT = 11;

    public List<CityInfo> cities = new ArrayList<>();
    /**
     * hotCities and recentCities are only read when rows 0 and 1 bind. Their setters store the
     * reference without notifying, so set them before setCities, which triggers a full rebind.
     */
    public List<CityInfo> hotCities;
    public List<CityInfo> recentCities;

    @Override
    public int getItemViewType(int position){
        if(position == 0){
            return TYPE_COMMON;
        }else if(position == 1){
            return TYPE_HOT;
        }else {
            // From position 2 onward the default type, 0, is returned, and onCreateViewHolder
            // sends it to the plain city layout.
            return super.getItemViewType(position);
        }
    }

    public List<CityInfo> getHotCities() {
        return hotCities;
    }

    public List<CityInfo> getRecentCities() {
        return recentCities;
    }

    @Override
    public void onBindViewHolder(@NonNull CityAllBaseViewHolder holder, int positionT) {
        final int position = positionT;
        if(holder instanceof ViewHolder){
            //普通item
            final int index = position-2;
            CityInfo cityInfo = cities.get(index);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvCity.setText(cityInfo.getCityName());
            // A letter header shows only on the first city of each pinyin initial, compared
            // case-insensitively with the previous entry. With pinyin Beijing, Baoding, Changsha
            // at indexes 0 to 2, index 0 shows B, index 1 hides its header and index 2 shows C.
            // This needs cities sorted by pinyin and every pinyin non-empty, since substring(0, 1)
            // throws on an empty string.
            if(index != 0 && cities.get(index-1).getCityPinYin().substring(0, 1).equalsIgnoreCase(cities.get(index).getCityPinYin().substring(0, 1))){
                viewHolder.tvFirst.setVisibility(View.GONE);
            }else {
                viewHolder.tvFirst.setVisibility(View.VISIBLE);
                String firstWord = cities.get(index).getCityPinYin().substring(0,1).toUpperCase();
                viewHolder.tvFirst.setText(firstWord);
            }
            viewHolder.tvCity.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Without a listener the tap is only reported to the analytics helper.
                    if(cityClickListener != null){
                        cityClickListener.onCityClick(cities.get(index));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }else if(holder instanceof HotViewHolder){
            //热门或者最近item
            HotViewHolder viewHolder = (HotViewHolder) holder;
            // The layout manager and grid adapter are rebuilt on every bind, so a recycled holder
            // always gets a fresh adapter for its row's list.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false);
            viewHolder.rvHotCity.setLayoutManager(layoutManager);
            CommonItemDecoration lesson = new CommonItemDecoration(6, 6, 4, context);
            // A recycled holder reuses the same rvHotCity, and decorations accumulate on a
            // RecyclerView. The spacing decoration is therefore added only once, so the gaps don't
            // double.
            if (viewHolder.rvHotCity.getItemDecorationCount() == 0) {
                viewHolder.rvHotCity.addItemDecoration(lesson);
            }
            viewHolder.rvHotCity.setHasFixedSize(true);
            CitySelectAdapter hotCityAdapter = new CitySelectAdapter();
            hotCityAdapter.setHighlightFirst(false);
            hotCityAdapter.setItemClickListener(new ProgressCallback() {
                @Override
                public void onProgress(int p) {
                    // p is the index inside the nested grid. The row position captured at bind
                    // picks the list: hot for row 0, recent otherwise.
                    cityClickListener.onCityClick((position == 0 ? hotCities : recentCities).get(p));
                }
            });
            viewHolder.rvHotCity.setAdapter(hotCityAdapter);
            if(position == 0){
                hotCityAdapter.setCities(hotCities, true);
            }else {
                hotCityAdapter.setCities(recentCities, true);
            }
        }
    }

    @Override
    public int getItemCount() {
        return cities.size()+2;
    }

    @NonNull
    @Override
    public CityAllBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // context is only set here, so it stays null until the first holder is created. The grid
        // binding uses it for the layout manager and decoration.
        this.context = parent.getContext();
        View view;
        if(viewType == TYPE_COMMON){
            view = LayoutInflater.from(context).inflate(R.layout.rv_item_common, parent, false);
            return new HotViewHolder(view);
        }else if(viewType == TYPE_HOT){
            view = LayoutInflater.from(context).inflate(R.layout.rv_item_hot, parent, false);
            return new HotViewHolder(view);
        }else {
            view = LayoutInflater.from(context).inflate(R.layout.rv_item_city_all, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void updateCity(CityInfo cityInfo, int position){
        // position is an index into cities, not an adapter position; the +2 turns index 0 into row
        // 2.
        cities.set(position, cityInfo);
        notifyItemChanged(position + 2);
    }

    public void setCities(List<CityInfo> cities, boolean isUpdate){
        // With isUpdate false the new cities are appended, so the combined list must still be
        // sorted by pinyin for the section letters to come out right.
        if(isUpdate){
            this.cities.clear();
        }
        this.cities.addAll(cities);
        notifyDataSetChanged();
    }

    public void setHotCities(List<CityInfo> hotCities) {
        this.hotCities = hotCities;
    }

    public void setRecentCities(List<CityInfo> recentCities) {
        this.recentCities = recentCities;
    }

    public CityInfo getItem(int position){
        return cities.get(position);
    }

    public static class CityAllBaseViewHolder extends RecyclerView.ViewHolder {

        public CityAllBaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class ViewHolder extends CityAllBaseViewHolder {

        @BindView(R.id.tv_first)
        public TextView tvFirst;

        @BindView(R.id.tv_city)
        public TextView tvCity;

        @BindView(R.id.line)
        public View line;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

    public class HotViewHolder extends CityAllBaseViewHolder {

        @BindView(R.id.tv_hot_city)
        public TextView tvHotCity;

        @BindView(R.id.rv_hot_city)
        public RecyclerView rvHotCity;

        public HotViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

    public OnCityClickListener cityClickListener;
    public void setCityClickListener(OnCityClickListener cityClickListener) {
        this.cityClickListener = cityClickListener;
    }

    public interface OnCityClickListener{
        void onCityClick(CityInfo cityInfo);
    }
}
