/*
 * Shows four fortune rows built from one CashCalendarSimpleConstellation rather than from the list
 * held by BaseAdapter. setConstellation stores the object and refreshes, getItemCount reports four
 * rows once it is set, and onBindViewHolder picks which scores and values each row shows by its
 * position. The first row is drawn highlighted and the rest muted. A tap on any row passes its
 * position to the ProgressCallback registered through setItemClickListener.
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
import com.gardetor.bearbill.bean.CalendarResult;
import com.gardetor.bearsports.bean.calendar.CashCalendarSimpleConstellation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.callback.ProgressCallback;

public class ConstellationAdapter extends BaseAdapter<ConstellationAdapter.ViewHolder, CalendarResult.CalendarType> {

    /**
     * Source of every row's text; while it is null the adapter reports no rows, so
     * onBindViewHolder never reads it unset.
     */
    public CashCalendarSimpleConstellation constellation;
    /**
     * Optional; while it is null, taps only reach the analytics call.
     */
    public ProgressCallback itemClickListener;

    public void setConstellation(CashCalendarSimpleConstellation constellation) {
        this.constellation = constellation;
        notifyDataSetChanged();
    }

    // One row each for today, tomorrow, this week and this month
    @Override
    public int getItemCount() {
        return constellation == null ? 0 : 4;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Both branches set every styled view because holders are recycled: a holder that once
        // showed row 0 would otherwise keep its white text, line background, visible line and
        // arrow when reused for row 2.
        if (position == 0) {
            holder.tvDate.setTextColor(Color.parseColor("#333333"));
            holder.tvTitle.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tvScore.setTextColor(Color.parseColor("#FFFFFF"));
            holder.lnCenter.setBackgroundResource(R.drawable.bg_constellation_line);
            holder.viewLine.setVisibility(View.VISIBLE);
            holder.ivArr.setVisibility(View.VISIBLE);
        } else {
            holder.tvDate.setTextColor(Color.parseColor("#BFBFBF"));
            holder.tvTitle.setTextColor(Color.parseColor("#BFBFBF"));
            holder.tvScore.setTextColor(Color.parseColor("#BFBFBF"));
            holder.lnCenter.setBackgroundResource(R.drawable.bg_constellation_score);
            holder.viewLine.setVisibility(View.INVISIBLE);
            holder.ivArr.setVisibility(View.INVISIBLE);
        }
        // Each case pairs a score suffixed with 分 with one extra value, and string concatenation
        // turns the getter results into text. Positions outside 0 to 3 would set no text, but
        // getItemCount rules them out.
        switch (position) {
            case 0:
                holder.tvDate.setText("今天");
                holder.tvTitle.setText("综合运程");
                holder.tvScore.setText(constellation.getTotalScore() + "分");
                holder.tvDescribe.setText("商谈指数");
                holder.tvValue.setText(constellation.getFortune() + "");
                break;
            case 1:
                holder.tvDate.setText("明天");
                holder.tvTitle.setText("爱情运程");
                holder.tvScore.setText(constellation.getLoveScore() + "分");
                holder.tvDescribe.setText("幸运颜色");
                holder.tvValue.setText(constellation.getLuckyColor() + "");
                break;
            case 2:
                holder.tvDate.setText("本周");
                holder.tvTitle.setText("财富运程");
                holder.tvScore.setText(constellation.getWealthScore() + "分");
                holder.tvDescribe.setText("幸运数字");
                holder.tvValue.setText(constellation.getLuckyNumber() + "");
                break;
            case 3:
                holder.tvDate.setText("本月");
                holder.tvTitle.setText("事业学业");
                holder.tvScore.setText(constellation.getWorkScore() + "分");
                holder.tvDescribe.setText("速配星座");
                holder.tvValue.setText(constellation.getMatch() + "");
                break;
        }
        // With four rows, only position 3 hides the vertical connector, so no line runs past the
        // last row; the else branch restores it on recycled holders.
        if (position == getItemCount() - 1) {
            holder.viewVerLine.setVisibility(View.INVISIBLE);
        } else {
            holder.viewVerLine.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind, replacing the one from the holder's previous row; it
        // reports the position captured at bind time.
        holder.lnParent.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onProgress(position);
                }
                // Reports the click to the Sensors Data tracking helper whether or not a listener
                // is registered.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setItemClickListener(ProgressCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_rv_constellation;
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter; ButterKnife.bind in the
     * constructor fills the annotated fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_date)
        public TextView tvDate;
        @BindView(R.id.view_line)
        public View viewLine;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_score)
        public TextView tvScore;
        @BindView(R.id.ln_center)
        public LinearLayout lnCenter;
        @BindView(R.id.tv_describe)
        public TextView tvDescribe;
        @BindView(R.id.tv_value)
        public TextView tvValue;
        @BindView(R.id.ln_parent)
        public LinearLayout lnParent;
        @BindView(R.id.iv_arr)
        public ImageView ivArr;
        @BindView(R.id.view_ver_line)
        public View viewVerLine;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
