/*
 * Shows one month's bills with income and expense totals and lets the user add, edit and delete
 * them. Every database call runs on the shared single-thread DB_EXECUTOR, and results return to
 * the main thread through mainHandler: loadBills queries the shown month, then showBills sorts,
 * totals and hands the rows to the adapter. Saving from showEditDialog and deleting from
 * confirmDelete run on the executor and then post loadBills, so the list is rebuilt from the table
 * after each change. The month Calendar is the one state the arrows, monthRange and the title
 * share.
 */
package com.galtenix.ui.fragment.bearbillplus;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtenix.util.DateTimeUtils;
import com.gardetor.bearbill.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.database.DatabaseManager;
import app.database.dao.BillDao;
import app.database.entity.BillRecord;

/**
 * Bill book tab: the bills of one month with its income and expense totals. "记一笔" adds a bill
 * (amount, expense/income, note, date); a tap on a bill edits it, a long press deletes it.
 * Bill type is "OUT" for an expense and "IN" for an income.
 */
public class BillFragmentPlus extends Fragment {
    public static final String TYPE_OUT = "OUT";
    public static final String TYPE_IN = "IN";

    /** The bill table is read and written on this one thread, by this tab and the chart tab. */
    static final ExecutorService DB_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Executor tasks post here because views may only be touched on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts at now; only its year and month matter, since monthRange moves it to day 1.
     */
    private final Calendar month = Calendar.getInstance();
    /**
     * Created with the fragment, so it outlives the view and is reattached in onCreateView.
     */
    private final BillAdapter adapter = new BillAdapter();
    private TextView tvMonth;
    private TextView tvIncome;
    private TextView tvExpenses;
    private TextView tvEmpty;

    public static BillFragmentPlus newInstance(int position) {
        BillFragmentPlus fragment = new BillFragmentPlus();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bill_plus, container, false);
        tvMonth = view.findViewById(R.id.tv_bill_month);
        tvIncome = view.findViewById(R.id.tv_bill_income);
        tvExpenses = view.findViewById(R.id.tv_bill_expenses);
        tvEmpty = view.findViewById(R.id.tv_bill_empty);
        RecyclerView rvBills = view.findViewById(R.id.rv_bill_list);
        rvBills.setLayoutManager(new LinearLayoutManager(getContext()));
        rvBills.setAdapter(adapter);
        view.findViewById(R.id.iv_bill_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar rolls the year, so January 2024 minus one month is December 2023.
                month.add(Calendar.MONTH, -1);
                loadBills();
            }
        });
        view.findViewById(R.id.iv_bill_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, 1);
                loadBills();
            }
        });
        view.findViewById(R.id.tv_bill_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog(null);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the tab returns, so changes made elsewhere show up.
        loadBills();
    }

    private BillDao billDao() {
        // requireContext throws when detached, so each caller fetches the DAO on the main thread
        // before queueing work.
        return DatabaseManager.getInstance(requireContext()).getBillDao();
    }

    /**
     * Start and end (inclusive) millis of the shown month.
     */
    private long[] monthRange() {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(DateTimeUtils.getDayStart(month.getTimeInMillis()));
        // Day 1 of the shown month; the end adds one month and takes away 1 ms, so if the start is
        // 1 March 00:00 the end is 31 March 23:59:59.999 and nothing of April is included.
        start.set(Calendar.DAY_OF_MONTH, 1);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MONTH, 1);
        return new long[]{start.getTimeInMillis(), end.getTimeInMillis() - 1};
    }

    private void loadBills() {
        // Posted reloads can arrive after the view or fragment is gone; they are then dropped.
        if (!isAdded() || tvMonth == null) {
            return;
        }
        tvMonth.setText(new SimpleDateFormat("yyyy年MM月", Locale.getDefault()).format(month.getTime()));
        final long[] range = monthRange();
        // Range and DAO are taken here, so the background task never touches the fragment.
        final BillDao dao = billDao();
        DB_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final List<BillRecord> bills = dao.findBillsBetween(range[0], range[1]);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showBills(bills);
                    }
                });
            }
        });
    }

    private void showBills(List<BillRecord> bills) {
        // The query result may arrive after the fragment is detached, when getString and the views
        // are no longer usable.
        if (!isAdded() || tvMonth == null) {
            return;
        }
        // Sorted on a copy, newest date first, leaving the DAO's list as returned.
        List<BillRecord> sorted = new ArrayList<>(bills);
        java.util.Collections.sort(sorted, new java.util.Comparator<BillRecord>() {
            @Override
            public int compare(BillRecord a, BillRecord b) {
                return Long.compare(b.date, a.date);
            }
        });
        // BigDecimal.valueOf uses each double's shortest decimal form, so 0.1 + 0.2 totals 0.3,
        // not 0.30000000000000004.
        BigDecimal income = BigDecimal.ZERO;
        BigDecimal expenses = BigDecimal.ZERO;
        for (BillRecord bill : sorted) {
            // Any type other than IN, null included, counts as an expense.
            if (TYPE_IN.equals(bill.type)) {
                income = income.add(BigDecimal.valueOf(bill.amount));
            } else {
                expenses = expenses.add(BigDecimal.valueOf(bill.amount));
            }
        }
        // Two places, half up: 12.345 shows as 12.35.
        tvIncome.setText(getString(R.string.text_income) + " " + income.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        tvExpenses.setText(getString(R.string.text_expenses) + " " + expenses.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        tvEmpty.setVisibility(sorted.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.setItems(sorted);
    }

    /**
     * Add (bill == null) or edit dialog. An empty or non-numeric amount is refused and the dialog
     * stays open.
     */
    private void showEditDialog(@Nullable final BillRecord bill) {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bill_edit, null, false);
        final EditText etAmount = content.findViewById(R.id.et_bill_amount);
        final EditText etMemo = content.findViewById(R.id.et_bill_memo);
        final RadioButton rbOut = content.findViewById(R.id.rb_bill_out);
        final RadioButton rbIn = content.findViewById(R.id.rb_bill_in);
        final TextView tvDate = content.findViewById(R.id.tv_bill_date);
        // Defaults to now; editing starts from the bill's own time, and the picker changes only
        // the date, keeping that time of day.
        final Calendar date = Calendar.getInstance();
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        if (bill != null) {
            // stripTrailingZeros plus toPlainString show 12.5 as "12.5" and 100.0 as "100", not
            // "1E+2".
            etAmount.setText(BigDecimal.valueOf(bill.amount).stripTrailingZeros().toPlainString());
            etMemo.setText(bill.memo);
            date.setTimeInMillis(bill.date);
            if (TYPE_IN.equals(bill.type)) {
                rbIn.setChecked(true);
            } else {
                rbOut.setChecked(true);
            }
        } else {
            rbOut.setChecked(true);
        }
        tvDate.setText(dateFormat.format(date.getTime()));
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(requireContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's month is 0-based, the same as Calendar's.
                        date.set(year, monthOfYear, dayOfMonth);
                        tvDate.setText(dateFormat.format(date.getTime()));
                    }
                }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        final AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(bill == null ? "记一笔" : "修改账单")
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("保存", null)
                .create();
        // The builder's own positive listener would always close the dialog; replacing the
        // button's click listener once it exists, after show, lets invalid input keep it open.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String amountText = etAmount.getText().toString().trim();
                        if (TextUtils.isEmpty(amountText)) {
                            Toast.makeText(getContext(), "请输入金额", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        double amount;
                        try {
                            // Text such as "abc" throws NumberFormatException and shows the second
                            // toast; any value that parses is taken as is.
                            amount = Double.parseDouble(amountText);
                        } catch (NumberFormatException e) {
                            Toast.makeText(getContext(), "请输入正确的金额", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // An edit changes the existing record in place, keeping its key for the
                        // update; a new one is inserted.
                        final BillRecord record = bill != null ? bill : new BillRecord();
                        record.amount = amount;
                        record.type = rbIn.isChecked() ? TYPE_IN : TYPE_OUT;
                        record.memo = etMemo.getText().toString().trim();
                        record.date = date.getTimeInMillis();
                        saveBill(record, bill == null);
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
    }

    private void saveBill(final BillRecord record, final boolean isNew) {
        final BillDao dao = billDao();
        DB_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // isNew comes from whether the dialog was opened without a bill.
                if (isNew) {
                    dao.insertBill(record);
                } else {
                    dao.updateBill(record);
                }
                // Posted only after the write finishes, so the reload sees the change.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadBills();
                    }
                });
            }
        });
    }

    private void confirmDelete(final BillRecord record) {
        new AlertDialog.Builder(requireContext())
                .setMessage("删除这条账单？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final BillDao dao = billDao();
                        DB_EXECUTOR.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the same executor as reads, so no query overlaps the
                                // delete.
                                dao.deleteBill(record);
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadBills();
                                    }
                                });
                            }
                        });
                    }
                })
                .show();
    }

    private class BillAdapter extends RecyclerView.Adapter<BillAdapter.Holder> {
        private final List<BillRecord> items = new ArrayList<>();
        private final SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.getDefault());

        void setItems(List<BillRecord> bills) {
            // The adapter keeps its own copy, and notifyDataSetChanged redraws every row.
            items.clear();
            items.addAll(bills);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill_plus, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final Holder holder, int position) {
            final BillRecord bill = items.get(position);
            boolean income = TYPE_IN.equals(bill.type);
            holder.tvDate.setText(format.format(new Date(bill.date)));
            // An empty memo shows the word income or expense instead.
            holder.tvMemo.setText(TextUtils.isEmpty(bill.memo)
                    ? getString(income ? R.string.text_income : R.string.text_expenses) : bill.memo);
            String amount = BigDecimal.valueOf(bill.amount).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            // Amounts are stored unsigned; the sign and the color (blue for income, red for
            // expense) come from the type.
            holder.tvAmount.setText((income ? "+" : "-") + amount);
            holder.tvAmount.setTextColor(income ? Color.parseColor("#1D7DFF") : Color.parseColor("#FF4D4D"));
            // Listeners are rebound on every bind, so a recycled row always acts on the bill now
            // shown in it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEditDialog(bill);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    confirmDelete(bill);
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView tvDate;
            final TextView tvMemo;
            final TextView tvAmount;

            /**
             * Looks up the row's three text views once, for reuse on each bind.
             */
            Holder(View itemView) {
                super(itemView);
                tvDate = itemView.findViewById(R.id.tv_bill_item_date);
                tvMemo = itemView.findViewById(R.id.tv_bill_item_memo);
                tvAmount = itemView.findViewById(R.id.tv_bill_item_amount);
            }
        }
    }
}
