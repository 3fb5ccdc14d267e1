package com.galtenix.chart.bean;

import com.github.mikephil.charting.data.Entry;

/**
 * Chart point that carries a payload (for example the day's bill sum or a score summary).
 */
public class ChartEntry extends Entry {

    public ChartEntry(float x, float y, Object data) {
        super(x, y, data);
    }
}
