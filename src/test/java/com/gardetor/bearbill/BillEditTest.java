/*
 * Checks that a bill already in the database can be edited by tapping its row and removed by
 * long-pressing it in TallyActivcity's list. The bill is inserted through the DAO before the
 * activity starts, so the screen's first load finds it. After each dialog is confirmed, the test
 * waits on the screen and then reads every stored row back through storedBills to compare.
 */
package com.gardetor.bearbill;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtenix.ui.activity.TallyActivcity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.concurrent.Callable;

import app.database.DatabaseManager;
import app.database.entity.BillRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bill book's edit (tap on a bill) and delete (long press) of a stored bill. */
@RunWith(RobolectricTestRunner.class)
public class BillEditTest extends ServerTestBase {

    private ActivityController<TallyActivcity> controller;

    @After
    public void tearDown() throws Exception {
        // Requires the test to have set controller before finishing.
        controller.pause().stop().destroy();
    }

    /**
     * Reads every stored bill through getAll, using the application context rather than an
     * activity, and runs the call through onWorker.
     */
    private List<BillRecord> storedBills() throws Exception {
        return onWorker(new Callable<List<BillRecord>>() {
            public List<BillRecord> call() {
                return DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getBillDao().getAll();
            }
        });
    }

    @Test
    public void aTappedBillIsEditedInPlaceAndALongPressDeletesIt() throws Exception {
        final BillRecord bill = new BillRecord();
        bill.amount = 10;
        bill.type = "OUT";
        bill.memo = "车费";
        // Dated now, so the bill falls in the current month like the bills BillBookTest adds.
        bill.date = System.currentTimeMillis();
        onWorker(new Callable<Void>() {
            public Void call() {
                DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getBillDao().insertBill(bill);
                return null;
            }
        });

        controller = Robolectric.buildActivity(TallyActivcity.class).setup();
        TallyActivcity activity = controller.get();
        final RecyclerView list = activity.findViewById(R.id.rv_bill_list);
        final TextView tvExpenses = activity.findViewById(R.id.tv_bill_expenses);
        // One child in the RecyclerView means the seeded bill has been loaded and bound.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == 1;
            }
        });

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText etAmount = dialog.findViewById(R.id.et_bill_amount);
        // The edit dialog is prefilled from the stored bill: the amount 10.0 appears as "10", with
        // no decimals.
        assertEquals("10", etAmount.getText().toString());
        etAmount.setText("15");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return tvExpenses.getText().toString().endsWith(" 15.00");
            }
        });
        // There is still only one row after the edit, so the stored bill was changed in place, and
        // its memo is kept.
        List<BillRecord> bills = storedBills();
        assertEquals(1, bills.size());
        assertEquals(15.0, bills.get(0).amount, 0.0001);
        assertEquals("车费", bills.get(0).memo);

        list.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The long press opens a confirmation dialog, and its positive button deletes the bill.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final View tvEmpty = activity.findViewById(R.id.tv_bill_empty);
        // The empty view shows again once the deletion has been reloaded into the list.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return tvEmpty.getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(storedBills().isEmpty());
    }
}
