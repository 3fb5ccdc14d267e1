/*
 * Supplies the building blocks for an MPAndroidChart line chart. One shared instance holds a seed
 * entry list with a single point and a table of day-index patterns, and it builds styled
 * LineDataSet objects from that seed list. createDayEntries and createMonthEntries build fresh
 * zero-valued ChartEntry lists, one entry per day of a month or one per month. They fill local
 * lists and leave the shared entries field untouched. getDayPattern looks up the pattern table by
 * size.
 */
package app.chart;

import android.graphics.Color;
import android.util.SparseArray;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.galtenix.chart.bean.ChartEntry;
import com.galtenix.util.DateTimeUtils;

import app.chart.model.ScoreSummary;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class ChartDataProvider {

    /**
     * Keys are counts: 28 to 31 days in a month, 12 months, or 7 days. Values are 1-based
     * positions, so key 30 gives eight positions, from 1 through 30. Any other key has no entry,
     * and SparseArray.get returns null for it.
     */
    public final SparseArray<int[]> dayPatterns = new SparseArray<>();
    public static final float LINE_WIDTH = 0.6f;
    public final int darkColor = Color.parseColor("#222222");
    /**
     * The shared seed list, holding only the point (0, 0) put there by the constructor. Both data
     * set builders copy it, so later edits to this list do not change data sets already built.
     */
    public final List<Entry> entries = new ArrayList<>();

    /**
     * Class initialisation of this holder creates INSTANCE the first time getInstance touches it,
     * and the JVM runs that initialisation only once.
     */
    public static class InstanceHolder {
        public static final ChartDataProvider INSTANCE = new ChartDataProvider();

        public static ChartDataProvider getInstance(){
            return INSTANCE;
        }
    }

    public static ChartDataProvider getInstance(){
        return InstanceHolder.getInstance();
    }

    public ChartDataProvider(){
        entries.clear();
        entries.add(new Entry(0f, 0f,null));
        this.dayPatterns.put(28, new int[]{ 1,5,9,13,16,20,24,28 });
        this.dayPatterns.put(29, new int[]{ 1,5,9,13,18,22,26,29 });
        this.dayPatterns.put(30, new int[]{ 1,5,9,13,18,22,26,30 });
        this.dayPatterns.put(31, new int[]{ 1,5,10,14,18,22,27,31 });
        this.dayPatterns.put(12, new int[]{ 1,3,6,9,12});
        this.dayPatterns.put(7, new int[]{ 1,2,3,4,5,6,7 });
    }

    private LineDataSet createLineDataSet() {
        // A copy of entries is passed, so the data set owns its own list.
        LineDataSet dataSet = new LineDataSet(new ArrayList<>(entries), "line");
        dataSet.setDrawValues(false);
        dataSet.setColor(darkColor);
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        dataSet.setCircleColor(darkColor);
        dataSet.setLineWidth(LINE_WIDTH);
        dataSet.setDrawCircles(true);
        dataSet.setCircleHoleRadius(1.9f);
        dataSet.setCircleRadius(2.5f);
        dataSet.setValueTextSize(12f);
        return dataSet;
    }

    /**
     * The hole colour matches the circle colour, so each circle draws as a filled dot.
     * Highlighting is off for these points.
     */
    private LineDataSet createPointDataSet() {
        LineDataSet dataSet = new LineDataSet(new ArrayList<>(entries), "point");
        dataSet.setCircleColor(darkColor);
        dataSet.setCircleHoleColor(darkColor);
        dataSet.setDrawCircleHole(true);
        dataSet.setLineWidth(2f);
        dataSet.setColors(new int[]{darkColor});
        dataSet.setHighlightEnabled(false);
        dataSet.setCircleRadius(2.5f);
        dataSet.setDrawValues(false);
        return dataSet;
    }

    /**
     * Each call builds a new list holding one newly styled line data set.
     */
    public final List<ILineDataSet> getDataSets() {
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(createLineDataSet());
        return dataSets;
    }

    /**
     * The loop count comes from DateTimeUtils.getDaysOfMonth(month), and x values are 0-based. A
     * 30-day month gives x values 0 to 29, while the pattern positions run from 1 to 30. Each
     * entry carries null data.
     */
    public List<Entry> createDayEntries(int month) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i< DateTimeUtils.getDaysOfMonth(month); i++) {
            entries.add(new ChartEntry(i, 0f, null));
        }
        return entries;
    }

    public List<Entry> createMonthEntries() {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Each of the 12 entries gets its own new ScoreSummary, so its averages read as zero
            // rather than null.
            entries.add(new ChartEntry(i, 0f, new ScoreSummary()));
        }
        return entries;
    }

    /**
     * colorInt is a count, not a colour. The method returns that many copies of darkColor, so 3
     * gives three items, and zero or a negative count gives an empty list.
     */
    public List<Integer> createColorList(int colorInt) {
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < colorInt; i++) {
            colors.add(darkColor);
        }
        return colors;
    }

    public int[] getDayPattern(int size) {
        return dayPatterns.get(size);
    }

}
