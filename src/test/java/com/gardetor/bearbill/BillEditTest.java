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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.database.DatabaseManager;
import app.database.entity.BillRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bill book's edit (tap on a bill) and delete (long press) of a stored bill. */
@RunWith(RobolectricTestRunner.class)
public class BillEditTest {

    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private ActivityController<TallyActivcity> controller;

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        io.submit(new Runnable() {
            public void run() {
                DatabaseManager.instance.close();
            }
        }).get();
        io.shutdown();
    }

    private List<BillRecord> storedBills() throws Exception {
        return io.submit(new Callable<List<BillRecord>>() {
            public List<BillRecord> call() {
                return DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getBillDao().getAll();
            }
        }).get();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aTappedBillIsEditedInPlaceAndALongPressDeletesIt() throws Exception {
        final BillRecord bill = new BillRecord();
        bill.amount = 10;
        bill.type = "OUT";
        bill.memo = "车费";
        bill.date = System.currentTimeMillis();
        io.submit(new Runnable() {
            public void run() {
                DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getBillDao().insertBill(bill);
            }
        }).get();

        controller = Robolectric.buildActivity(TallyActivcity.class).setup();
        TallyActivcity activity = controller.get();
        final RecyclerView list = activity.findViewById(R.id.rv_bill_list);
        final TextView tvExpenses = activity.findViewById(R.id.tv_bill_expenses);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == 1;
            }
        });

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText etAmount = dialog.findViewById(R.id.et_bill_amount);
        assertEquals("10", etAmount.getText().toString());
        etAmount.setText("15");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return tvExpenses.getText().toString().endsWith(" 15.00");
            }
        });
        List<BillRecord> bills = storedBills();
        assertEquals(1, bills.size());
        assertEquals(15.0, bills.get(0).amount, 0.0001);
        assertEquals("车费", bills.get(0).memo);

        list.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final View tvEmpty = activity.findViewById(R.id.tv_bill_empty);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return tvEmpty.getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(storedBills().isEmpty());
    }
}
