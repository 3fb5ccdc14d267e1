/*
 * Drives the bill book screen of TallyActivcity under Robolectric and checks both what the screen
 * shows and what ends up in the Room database. The first test enters amounts through the add
 * dialog and reads the expense and income totals from their text views. It then queries the DAO
 * for the current calendar month and for the days before it. The second test saves a bill,
 * destroys the activity at once, and then drains the fragment's static DB_EXECUTOR and the main
 * looper, so that any pending write or reload runs after the screen is gone. Each test keeps its
 * ActivityController in a shared field for tearDown.
 */
package com.gardetor.bearbill;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galtenix.ui.activity.TallyActivcity;
import com.galtenix.ui.fragment.bearbillplus.BillFragmentPlus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import app.database.DatabaseManager;
import app.database.entity.BillRecord;
import app.database.entity.BillTypeAmount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bill book page (TallyActivcity hosting BillFragmentPlus) over the app's Room database. */
@RunWith(RobolectricTestRunner.class)
public class BillBookTest extends ServerTestBase {

    /**
     * Set by each test; a test that destroys the activity itself sets it back to null so tearDown
     * does not destroy it a second time.
     */
    private ActivityController<TallyActivcity> controller;

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Clicks the add button, then idles the main looper so the dialog is shown before it is
     * fetched as the latest AlertDialog; the assertion fails at once if no dialog opened.
     */
    private AlertDialog openAddDialog(TallyActivcity activity) {
        activity.findViewById(R.id.tv_bill_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void addedBillsAppearInTheirMonthAndBadAmountsAreRefused() throws Exception {
        controller = Robolectric.buildActivity(TallyActivcity.class).setup();
        final TallyActivcity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        final TextView tvExpenses = activity.findViewById(R.id.tv_bill_expenses);
        final TextView tvIncome = activity.findViewById(R.id.tv_bill_income);
        final TextView tvEmpty = activity.findViewById(R.id.tv_bill_empty);
        // The empty-state view becoming visible marks the first load of the still empty month as
        // done, so the checks that follow start from a finished load.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return tvEmpty.getVisibility() == View.VISIBLE;
            }
        });

        // empty and non-numeric amounts: refused with a toast, dialog stays open, nothing saved
        AlertDialog dialog = openAddDialog(activity);
        EditText etAmount = dialog.findViewById(R.id.et_bill_amount);
        etAmount.setText("");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        etAmount.setText("abc");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());

        // a valid expense is saved
        etAmount.setText("12.5");
        ((EditText) dialog.findViewById(R.id.et_bill_memo)).setText("午饭");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        // Only the suffix is matched, so any label before the number is ignored; the amount 12.5
        // must appear formatted with two decimals.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return tvExpenses.getText().toString().endsWith(" 12.50");
            }
        });

        // and an income
        dialog = openAddDialog(activity);
        ((EditText) dialog.findViewById(R.id.et_bill_amount)).setText("100");
        ((RadioButton) dialog.findViewById(R.id.rb_bill_in)).setChecked(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return tvIncome.getText().toString().endsWith(" 100.00");
            }
        });
        assertEquals(View.GONE, tvEmpty.getVisibility());
        assertTrue(tvExpenses.getText().toString().endsWith(" 12.50"));

        // the database holds both in this month, and none in the month before
        Calendar start = Calendar.getInstance();
        start.set(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MONTH, 1);
        final long from = start.getTimeInMillis();
        final long to = end.getTimeInMillis() - 1;
        List<BillRecord> bills = onWorker(new Callable<List<BillRecord>>() {
            public List<BillRecord> call() {
                return DatabaseManager.getInstance(activity).getBillDao().findBillsBetween(from, to);
            }
        });
        assertEquals(2, bills.size());
        // The DAO's row order is not relied on: the expense is picked by its type from either of
        // the two rows.
        BillRecord expense = "OUT".equals(bills.get(0).type) ? bills.get(0) : bills.get(1);
        assertEquals(12.5, expense.amount, 0.0001);
        assertEquals("午饭", expense.memo);
        // A positive bId shows that the stored row was given a key.
        assertTrue(expense.bId > 0);

        List<BillTypeAmount> amounts = onWorker(new Callable<List<BillTypeAmount>>() {
            public List<BillTypeAmount> call() {
                return DatabaseManager.getInstance(activity).getBillDao().findAmountTypesBetween(from, to);
            }
        });
        // Amounts are summed per type in case several rows share one; every row whose type is not
        // IN counts as outgoing.
        double in = 0;
        double out = 0;
        for (BillTypeAmount amount : amounts) {
            if ("IN".equals(amount.type)) {
                in += amount.amount;
            } else {
                out += amount.amount;
            }
        }
        assertEquals(100.0, in, 0.0001);
        assertEquals(12.5, out, 0.0001);

        final long prevTo = from - 1;
        // The earlier window reaches 40 days back from this month's start, more than the longest
        // month of 31 days, and ends one millisecond before this month begins.
        final long prevFrom = from - 40L * 24 * 3600 * 1000;
        assertTrue(onWorker(new Callable<List<BillRecord>>() {
            public List<BillRecord> call() {
                return DatabaseManager.getInstance(activity).getBillDao().findBillsBetween(prevFrom, prevTo);
            }
        }).isEmpty());
    }

    @Test
    public void leavingRightAfterSavingDoesNotCrash() throws Exception {
        controller = Robolectric.buildActivity(TallyActivcity.class).setup();
        AlertDialog dialog = openAddDialog(controller.get());
        ((EditText) dialog.findViewById(R.id.et_bill_amount)).setText("8");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The activity is destroyed right after the positive click, while the save may still be
        // pending, and the field is cleared so tearDown skips it.
        controller.pause().stop().destroy();
        controller = null;
        // The write and its reload post are done once the bill thread has run what was queued before.
        Field field = BillFragmentPlus.class.getDeclaredField("DB_EXECUTOR");
        field.setAccessible(true);
        ((ExecutorService) field.get(null)).submit(new Runnable() {
            public void run() {
            }
        }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
