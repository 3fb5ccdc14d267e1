/*
 * Lists AppInfo rows in a RecyclerView, each with icon, name, a selection mark and a coloured
 * description line. The line shows code size, and in mode 1 it adds a relative last-update time.
 * setItems copies entries into the adapter's own list. onCreateViewHolder captures the context
 * that binding later uses for size formatting and image loading. Row clicks pass the holder's
 * current adapter position to the listener. formatRelativeTime turns an epoch-millisecond time
 * into a coarse Chinese "ago" string by comparing calendar fields with the current time.
 */
package com.gardetor.bearbill.clean.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardetor.bearbill.R;
import com.gardetor.bearbill.clean.bean.AppInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import common.ui.list.listener.ItemClickListener;
import common.media.image.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AppInfoAdapter extends RecyclerView.Adapter<AppInfoAdapter.ItemViewHolder> {

    /**
     * The list constructor stores the caller's list itself, so a later setItems clears and refills
     * that caller's list.
     */
    public List<AppInfo> items = new ArrayList<>();
    public ItemClickListener listener;
    /**
     * Stays null until the first onCreateViewHolder call, and onBindViewHolder depends on it.
     */
    public Context context;

    /**
     * 模式
     * 为 1 时显示安装时间
     */
    public int mode;


    /**
     * The adapter list is cleared before copying, so passing the list returned by getItems leaves
     * the adapter empty. A null argument throws in addAll.
     */
    public void setItems(List<AppInfo> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy. Changes made through it only show after a notify
     * call.
     */
    public List<AppInfo> getItems(){
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setMode(int mode){
        this.mode = mode;
    }

    public int getMode(){
        return mode;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.app_info_item_layout, parent, false);
        return new ItemViewHolder(view);
    }

    public AppInfoAdapter() {
        super();
    }

    public AppInfoAdapter(List<AppInfo> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // The row is read by the holder's adapter position rather than the position parameter.
        final AppInfo item = items.get(holder.getAdapterPosition());

        SpannableString prefix = new SpannableString("占耗内存：");
        SpannableString mem = new SpannableString(Formatter.formatFileSize(context, item.getCodeSize()));

        // The leading space separates the time from the size, e.g. "占耗内存：12 MB 3天前安装" in mode 1.
        SpannableString timeStr = new SpannableString(" "+formatRelativeTime(item.getLastUpdateTime()));
        SpannableString subfix = new SpannableString("安装");
        prefix.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, prefix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Mode 0 highlights the size in blue. Other modes keep it grey and let the time carry the
        // blue.
        mem.setSpan(new ForegroundColorSpan(Color.parseColor(mode == 0 ? "#1D7DFF" : "#999999")), 0, mem.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        timeStr.setSpan(new ForegroundColorSpan(Color.parseColor("#1D7DFF")), 0, timeStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        subfix.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, subfix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(prefix).append(mem);

        // Only mode 1 appends the time and suffix. Any other mode shows just the prefix and size.
        if(mode == 1)
            builder.append(timeStr).append(subfix);

        ImageLoader.with(context).loadImage(item.getAppLogo()).into(holder.ivLogo);
        holder.tvDescribe.setText(builder);
        holder.tvTitle.setText(item.getAppName());

        // Both branches set an icon because holders are recycled and would otherwise keep the
        // previous row's mark.
        if(item.isSelect()){
            holder.ivSelect.setImageResource(R.mipmap.ic_app_select);
        }else {
            holder.ivSelect.setImageResource(R.mipmap.ic_app_no_select);
        }


        // A fresh listener replaces the old one on each bind. listener is called without a null
        // check, so setListener must run before rows can be clicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                listener.onItemClick(holder.getAdapterPosition());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_logo)
        public ImageView ivLogo;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_describe)
        public TextView tvDescribe;
        @BindView(R.id.iv_select)
        public ImageView ivSelect;
        @BindView(R.id.ln_parent)
        public LinearLayout lnParent;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Checks fields in a fixed order: a different year gives whole years, a positive day-of-year
     * gap gives days, then hours, then minutes. Anything else, including times later than now,
     * gives "刚刚".
     */
    public static String formatRelativeTime(long timeStr){
        Date date = new Date(timeStr);
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        int curDay = calendar.get(Calendar.DAY_OF_YEAR);
        int curHour = calendar.get(Calendar.HOUR_OF_DAY);
        int curMinute = calendar.get(Calendar.MINUTE);
        int curSecond = calendar.get(Calendar.SECOND);
        calendar.setTime(date);
        int timeYear = calendar.get(Calendar.YEAR);
        // Only the calendar year number counts, so 31 Dec against 1 Jan gives "1年前" even though
        // one day apart.
        if(curYear != timeYear){
            return (curYear - timeYear)+"年前";
        }


        int timeDay = calendar.get(Calendar.DAY_OF_YEAR);
        // Only a positive gap returns here. The same day or a later day in the year falls through
        // to the hour check.
        int sub = curDay - timeDay;
        if(sub > 0){
            return sub+"天前";
        }

        int timeHour = calendar.get(Calendar.HOUR_OF_DAY);
        int timeMinute = calendar.get(Calendar.MINUTE);
        int subHour = curHour - timeHour;
        // When the minute is behind, an hour is borrowed. Now 10:05 against 9:50 gives subHour 1
        // and 60-50+5 = "15分钟前". Now 12:05 against 9:50 gives "2小时前".
        if(subHour > 0){
            if(curMinute < timeMinute){
                if(subHour == 1){
                    return (60 - timeMinute + curMinute)+"分钟前";
                }else {
                    return (subHour - 1)+"小时前";
                }
            }else {
                return subHour+"小时前";
            }
        }

        int timeSecond = calendar.get(Calendar.SECOND);
        int subMinute = curMinute - timeMinute;
        if(subMinute > 0){
            // The same borrowing applies to seconds. 10:05:10 against 10:04:50 gives "刚刚", and
            // 10:07:10 against 10:04:50 gives "2分钟前".
            if(curSecond < timeSecond){
                if(subMinute == 1){
                    return "刚刚";
                }else {
                    return (subMinute - 1)+"分钟前";
                }
            }else {
                return subMinute+"分钟前";
            }
        }

        // Reached for the same minute, or for a later time on the same day.
        return "刚刚";
    }
}
