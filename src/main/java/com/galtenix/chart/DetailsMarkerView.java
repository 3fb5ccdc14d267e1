/*
 * Builds the popup that MPAndroidChart draws over a highlighted point. It shows an amount line and
 * a date line, and draws itself up and to the left of the point. Callers set the mode
 * (setMonthDay), the expense or income label (setOutIn) and, for day mode, the month (setMonth);
 * refreshContent reads these on every redraw. A zero Y shows a no-data tip instead of an amount.
 */
package com.galtenix.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.gardetor.bearbill.R;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.math.BigDecimal;

/**
 * 展示详细信息的Marker 3
 */
public class DetailsMarkerView extends MarkerView {

    public TextView monthText;
    public TextView valueText;
    /**
     * Only "MONTH", "DAY" and "WEEK" rewrite the date line; any other value, null included, leaves
     * its previous text.
     */
    public String monthDay;
    /**
     * "OUT" picks the expense label; any other value, null included, picks income.
     */
    public String outIn;
    public int month;

    public DetailsMarkerView(Context context) {
        super(context, R.layout.item_chart_des_marker_item_3);
        monthText = findViewById(R.id.tv_chart_month);
        valueText = findViewById(R.id.tv_chart_1);
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setMonthDay(String monthDay) {
        this.monthDay = monthDay;
    }

    public void setOutIn(String outIn) {
        this.outIn = outIn;
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        try {
            if (e.getY() == 0) {
                valueText.setText(getContext().getString(R.string.text_chart_no_data_tip));
            } else {
                double total = e.getY();
                String s = "OUT".equals(outIn) ? getContext().getString(R.string.text_expenses) : getContext().getString(R.string.text_income);
                valueText.setText(formatAmount(total, s));
            }

            if ("MONTH".equals(monthDay)) {
                // X is cast to int, so 3.9 shows as 3; in MONTH mode x=3 gives "3月", and in DAY
                // mode month 5 with x=12 gives "5月12日".
                int i = (int) e.getX();
                monthText.setText(String.valueOf(i).concat("月"));
            } else if ("DAY".equals(monthDay)) {
                int i = (int) e.getX();
                monthText.setText(String.valueOf(month).concat("月").concat(String.valueOf(i)).concat("日"));
            } else if ("WEEK".equals(monthDay)) {
                int i = (int) e.getX();
                monthText.setText("本周周".concat(String.valueOf(i)));
            }
        } catch (Exception r) {
            r.printStackTrace();
        }
        // Runs after the text changes so MarkerView re-measures and lays out the view with the new
        // content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifting by the full width and height puts the marker's bottom-right corner on the
        // highlighted point.
        return new MPPointF(-getWidth(), -getHeight());
    }

    public String formatAmount(double amount, String tip) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675 yields "2.67" because the
        // stored double lies just below it.
        BigDecimal bd = new BigDecimal(amount);
        BigDecimal setScale = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return tip + setScale.toPlainString();
    }
}
