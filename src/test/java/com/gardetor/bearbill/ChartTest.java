/*
 * Stores one expense bill, or adds one through the bill tab, then opens MainActivity's chart tab
 * and checks the total label, the week data set and the touch marker. Each test sets the shared
 * controller, and tearDown takes it through pause, stop and destroy. The checks wait on the total
 * label with await, because the chart fills only after the bill book is read. The chart data and
 * the marker are read only after that wait.
 */
package com.gardetor.bearbill;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenix.chart.DetailsMarkerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.concurrent.Callable;

import app.database.DatabaseManager;
import app.database.entity.BillRecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The chart tab of MainActivity: this week's expenses from the bill book, and the marker on a touched point. */
@RunWith(RobolectricTestRunner.class)
public class ChartTest extends ServerTestBase {

    /**
     * Set by each test before anything on the chart is read; tearDown uses it without a null
     * check.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
    }

    @Test
    public void aStoredExpenseIsDrawnOnTodayAndTheMarkerShowsItsAmount() throws Exception {
        // The bill is dated now, so it falls on today's point in the week view; 42.5 of type "OUT"
        // is what the test expects under "支出 42.50".
        final BillRecord bill = new BillRecord();
        bill.amount = 42.5;
        bill.type = "OUT";
        bill.date = System.currentTimeMillis();
        onWorker(new Callable<Void>() {
            public Void call() {
                DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getBillDao().insertBill(bill);
                return null;
            }
        });

        controller = openMain(mainIntent());
        final MainActivity activity = controller.get();
        openTab(controller, "CHART");
        final LineChart chart = activity.findViewById(R.id.line_chart);
        final TextView total = activity.findViewById(R.id.tv_chart_total);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The total shows the amount with two decimals after a space, so 42.5 becomes "支出
                // 42.50".
                return "支出 42.50".equals(total.getText().toString());
            }
        });

        // week view: 7 points, Monday is x 1; today's point holds the expense
        ILineDataSet set = chart.getData().getDataSetByIndex(0);
        assertEquals(7, set.getEntryCount());
        Calendar now = Calendar.getInstance();
        // Maps Calendar's Sunday-first days (Sunday 1 to Saturday 7) to a Monday-first x: Monday
        // gives (2+5)%7+1 = 1, Saturday (7+5)%7+1 = 6, Sunday (1+5)%7+1 = 7.
        int x = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        // Entries are kept in x order starting at 1, so today's entry sits at index x - 1.
        Entry today = set.getEntryForIndex(x - 1);
        assertEquals(x, today.getX(), 0f);
        assertEquals(42.5f, today.getY(), 0.001f);

        // touching over today's point shows the marker with the amount
        float density = chart.getResources().getDisplayMetrics().density;
        float left = 16 * density;
        // Spreads the 7 points evenly between a 16 dp inset on each side: with width 1080, density
        // 1 and x 4, px = 16 + 3/6 × 1048 = 540.
        float px = left + (x - 1) / 6f * (chart.getWidth() - 2 * left);
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, chart.getHeight() / 2f, 0));
        // MPAndroidChart fills the marker's views while it draws the highlighted value, so the
        // texts are read only after one draw onto an off-screen bitmap.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        DetailsMarkerView marker = (DetailsMarkerView) chart.getMarker();
        // Unlike the total label, the marker's value has no space between "支出" and the amount.
        assertEquals("支出42.50", marker.valueText.getText().toString());
        // The date line uses the same Monday-first x, so on a Wednesday it reads "本周周3".
        assertEquals("本周周" + x, marker.monthText.getText().toString());
    }

    @Test
    public void aBillAddedOnTheBillTabShowsWhenTheChartTabIsShownAgain() throws Exception {
        controller = openMain(mainIntent());
        final MainActivity activity = controller.get();
        openTab(controller, "CHART");
        final TextView total = activity.findViewById(R.id.tv_chart_total);
        // Switches to the month range first; with no bill stored the total reads "支出 0.00".
        activity.findViewById(R.id.tv_chart_month_tab).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "支出 0.00".equals(total.getText().toString());
            }
        });

        openTab(controller, "BILL_LIST");
        activity.findViewById(R.id.tv_bill_add).performClick();
        // The add dialog is shown through the main looper, so the looper is idled before the
        // latest dialog is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_bill_amount)).setText("30");
        // Only the amount field is filled before confirming.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Showing the chart tab again must pick up the new bill; the wait passes only once 30 is
        // counted in the month total.
        openTab(controller, "CHART");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "支出 30.00".equals(total.getText().toString());
            }
        });
    }
}
