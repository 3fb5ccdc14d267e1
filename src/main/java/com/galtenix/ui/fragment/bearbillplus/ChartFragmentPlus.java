/*
 * Loads the bill amounts of the chosen period and type, sums them per day or month and draws them
 * as one line. Tab clicks set period or outIn and call loadChart, which also runs on resume and
 * when the tab becomes visible. loadChart recolours the tabs and builds the time buckets on the
 * main thread. It then sums the matching rows of each bucket on BillFragmentPlus.DB_EXECUTOR and
 * posts the points to mainHandler for showChart. showChart refills the shared ChartDataProvider
 * entries, sets the marker and total text, places labels on the provider's tick pattern and hands
 * the data to the chart.
 */
package com.galtenix.ui.fragment.bearbillplus;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galtenix.chart.DetailsMarkerView;
import com.galtenix.chart.bean.ChartEntry;
import com.galtenix.util.DateTimeUtils;
import com.gardetor.bearbill.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.chart.ChartDataProvider;
import app.database.DatabaseManager;
import app.database.dao.BillDao;
import app.database.entity.BillTypeAmount;

/**
 * Chart tab: expenses or income of this week (by day), this month (by day) or this year (by
 * month), one point per period summed from findAmountTypesBetween, drawn with ChartDataProvider's
 * line style; a touched point shows DetailsMarkerView.
 */
public class ChartFragmentPlus extends Fragment {
    /**
     * These values are also the indexes into periodTabs, so the tab order in onCreateView must
     * stay week, month, year.
     */
    private static final int PERIOD_WEEK = 0;
    private static final int PERIOD_MONTH = 1;
    private static final int PERIOD_YEAR = 2;

    /**
     * Results from the database thread come back through this handler, because the views may only
     * be touched on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int period = PERIOD_WEEK;
    /**
     * Matched against each row's type when summing, and chooses the expenses or income text for
     * the total.
     */
    private String outIn = BillFragmentPlus.TYPE_OUT;
    private LineChart lineChart;
    private DetailsMarkerView markerView;
    private TextView tvTotal;
    private TextView[] periodTabs;
    private TextView[] typeTabs;

    public static ChartFragmentPlus newInstance(int position) {
        ChartFragmentPlus fragment = new ChartFragmentPlus();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chart_plus, container, false);
        lineChart = view.findViewById(R.id.line_chart);
        tvTotal = view.findViewById(R.id.tv_chart_total);
        lineChart.setNoDataText(getString(R.string.text_chart_no_data_tip));
        markerView = new DetailsMarkerView(requireContext());
        lineChart.setMarker(markerView);
        periodTabs = new TextView[]{view.findViewById(R.id.tv_chart_week), view.findViewById(R.id.tv_chart_month_tab),
                view.findViewById(R.id.tv_chart_year)};
        typeTabs = new TextView[]{view.findViewById(R.id.tv_chart_out), view.findViewById(R.id.tv_chart_in)};
        // Each listener captures its own index p, so a click sets period to that tab's index and
        // reloads at once.
        for (int i = 0; i < periodTabs.length; i++) {
            final int p = i;
            periodTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    period = p;
                    loadChart();
                }
            });
        }
        typeTabs[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outIn = BillFragmentPlus.TYPE_OUT;
                loadChart();
            }
        });
        typeTabs[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outIn = BillFragmentPlus.TYPE_IN;
                loadChart();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadChart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every tab stays resumed, so the bills added since are read when the tab is shown.
        if (isVisibleToUser) {
            loadChart();
        }
    }

    private void loadChart() {
        // setUserVisibleHint can run before onCreateView, while no view exists yet; nothing is
        // loaded then.
        if (lineChart == null) {
            return;
        }
        // The selected period tab gets the first colour and the others the second; the type tabs
        // below follow the same rule.
        for (int i = 0; i < periodTabs.length; i++) {
            periodTabs[i].setTextColor(i == period ? Color.parseColor("#222222") : Color.parseColor("#999999"));
        }
        typeTabs[0].setTextColor(BillFragmentPlus.TYPE_OUT.equals(outIn) ? Color.parseColor("#222222") : Color.parseColor("#999999"));
        typeTabs[1].setTextColor(BillFragmentPlus.TYPE_IN.equals(outIn) ? Color.parseColor("#222222") : Color.parseColor("#999999"));

        // Calendar.getInstance is called once, so the buckets and the month passed to the marker
        // agree even across midnight.
        final Calendar now = Calendar.getInstance();
        final int thisMonth = now.get(Calendar.MONTH) + 1;
        final List<long[]> buckets = buckets(now);
        // The type and period are copied into finals, so a tab click while the query runs does not
        // change what this job sums or how it is labelled.
        final String type = outIn;
        final int shownPeriod = period;
        final BillDao dao = DatabaseManager.getInstance(requireContext()).getBillDao();
        BillFragmentPlus.DB_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final List<Entry> entries = new ArrayList<>();
                BigDecimal total = BigDecimal.ZERO;
                for (int i = 0; i < buckets.size(); i++) {
                    BigDecimal sum = BigDecimal.ZERO;
                    // There is one query per bucket, and rows of the other type are skipped. A
                    // bucket with no rows still adds a point with value 0, so the line has one
                    // point per bucket.
                    for (BillTypeAmount row : dao.findAmountTypesBetween(buckets.get(i)[0], buckets.get(i)[1])) {
                        if (type.equals(row.type)) {
                            // The sum is kept in BigDecimal so that many small amounts do not pick
                            // up float rounding; it is turned into a float only for the chart's y
                            // value.
                            sum = sum.add(BigDecimal.valueOf(row.amount));
                        }
                    }
                    total = total.add(sum);
                    // x is the day of the week, the day of the month or the month, counted from 1.
                    entries.add(new ChartEntry(i + 1, sum.floatValue(), sum));
                }
                final BigDecimal sumAll = total;
                // Posting to the main looper hands the finished points to showChart, which may
                // only touch the views on the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showChart(entries, sumAll, shownPeriod, thisMonth, type);
                    }
                });
            }
        });
    }

    /**
     * [start, end] millis of each point: the 7 days of this week (Monday first), the days of this
     * month, or the 12 months of this year.
     */
    private List<long[]> buckets(Calendar now) {
        // Starts from 00:00 of today, found by getDayStart.
        List<long[]> buckets = new ArrayList<>();
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(DateTimeUtils.getDayStart(now.getTimeInMillis()));
        int count;
        int field;
        if (period == PERIOD_WEEK) {
            // DAY_OF_WEEK counts Sunday as 1 and Saturday as 7, so (dow+5)%7 gives Monday 0,
            // Tuesday 1 and Sunday 6. On a Sunday the start therefore moves back 6 days to the
            // Monday.
            int daysFromMonday = (start.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            start.add(Calendar.DAY_OF_MONTH, -daysFromMonday);
            count = 7;
            field = Calendar.DAY_OF_MONTH;
        } else if (period == PERIOD_MONTH) {
            start.set(Calendar.DAY_OF_MONTH, 1);
            // getDaysOfMonth works in the current year, so in a leap year February gives 29
            // buckets.
            count = DateTimeUtils.getDaysOfMonth(now.get(Calendar.MONTH) + 1);
            field = Calendar.DAY_OF_MONTH;
        } else {
            start.set(Calendar.DAY_OF_MONTH, 1);
            start.set(Calendar.MONTH, Calendar.JANUARY);
            count = 12;
            field = Calendar.MONTH;
        }
        // Each bucket ends 1 ms before the next one starts, so its range is inclusive. For
        // example, a day runs from 00:00:00.000 to 23:59:59.999. Calendar.add rolls over month and
        // year ends, so a week that spans two months still gets 7 days.
        for (int i = 0; i < count; i++) {
            long from = start.getTimeInMillis();
            start.add(field, 1);
            buckets.add(new long[]{from, start.getTimeInMillis() - 1});
        }
        return buckets;
    }

    private void showChart(List<Entry> entries, BigDecimal total, int shownPeriod, int thisMonth, String type) {
        // The fragment may have been detached, or its view destroyed, while the query ran; the
        // result is dropped then.
        if (!isAdded() || lineChart == null) {
            return;
        }
        markerView.setOutIn(type);
        markerView.setMonth(thisMonth);
        markerView.setMonthDay(shownPeriod == PERIOD_WEEK ? "WEEK" : shownPeriod == PERIOD_MONTH ? "DAY" : "MONTH");
        // The total is rounded half up to 2 places, so 12.345 shows as 12.35. toPlainString avoids
        // exponent notation.
        tvTotal.setText(getString(BillFragmentPlus.TYPE_OUT.equals(type) ? R.string.text_expenses : R.string.text_income)
                + " " + total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

        ChartDataProvider provider = ChartDataProvider.getInstance();
        // The provider is a shared instance. Clearing its list first replaces the previous chart's
        // points instead of adding to them.
        provider.entries.clear();
        provider.entries.addAll(entries);
        // Labels only under the x values of the provider's tick pattern for this many points.
        String[] labels = new String[entries.size() + 1];
        int[] pattern = provider.getDayPattern(entries.size());
        if (pattern != null) {
            for (int x : pattern) {
                if (x < labels.length) {
                    // Week labels get a prefix before the day number, year labels a suffix after
                    // the month number, and month labels the plain day number.
                    labels[x] = shownPeriod == PERIOD_WEEK ? "周" + x : shownPeriod == PERIOD_YEAR ? x + "月" : String.valueOf(x);
                }
            }
        }
        lineChart.setXLabels(labels);
        // getDataSets must be called after the entries are refilled above, because it builds the
        // line from them.
        lineChart.setData(new LineData(provider.getDataSets()));
    }
}
