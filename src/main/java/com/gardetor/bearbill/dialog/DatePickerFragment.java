package com.gardetor.bearbill.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.carbs.android.gregorianlunarcalendar.library.view.GregorianLunarCalendarView;

import com.gardetor.bearbill.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.ad.chuanshanjia.dialog.BaseAdDialogFragment;

import common.log.Logger;
import common.time.format.DateFormatUtil;

import java.util.Calendar;

/**
 * Full-screen dialog for picking a day. Back key and outside touches are swallowed, so only the
 * cancel or sure buttons close it.
 */
public class DatePickerFragment extends BaseAdDialogFragment {

    public Unbinder unbinder;
    public Window window;
    public WindowManager.LayoutParams windowParams;
    /**
     * IconFragment uses the same tag value, so a lookup by tag cannot tell the two apart.
     */
    public static final String dialogTag = "RedDialogFragment";
    @BindView(R.id.tv_gregorian)
    public TextView tvGregorian;
    @BindView(R.id.tv_lunar)
    public TextView tvLunar;
    @BindView(R.id.calendar_view)
    public GregorianLunarCalendarView calendarView;
    public View rootView;
    public DateSelectListener listener;

    /**
     * The time is kept in arguments so it survives recreation. onViewCreated reads it back, and a
     * missing key reads as 0.
     */
    public static DatePickerFragment newInstance(long time) {
        Bundle args = new Bundle();
        DatePickerFragment fragment = new DatePickerFragment();
        args.putLong("TIME", time);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void dismiss() {
        // Allows state loss, so dismissing after onSaveInstanceState does not throw.
        this.dismissAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#00000000"));
        // A transparent window background means only the layout's own shapes show.
        getDialog().getWindow().setBackgroundDrawable(colorDrawable);
        rootView = inflater.inflate(R.layout.dialog_date_picker, container);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // windowParams is null if onStart never ran. Otherwise the dim is cleared before the
        // window goes away.
        if (windowParams != null) {
            windowParams.dimAmount = 0.0f;
            window.setAttributes(windowParams);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the views are gone. A second unbind throws "Bindings already cleared."
        unbinder.unbind();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is configured here because the dialog exists by now. A dim of 0.8 darkens the
        // screen behind.
        window = getDialog().getWindow();
        windowParams = window.getAttributes();
        windowParams.dimAmount = 0.8f;
        window.setAttributes(windowParams);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes both the down and up events of BACK; other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        // Applied after setAttributes, so this width and height win over the saved params.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() is null unless the fragment was built through newInstance.
        Long time = (Long) getArguments().getLong("TIME");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        calendarView.init(cal);
        ((GradientDrawable) tvGregorian.getBackground()).setColor(Color.parseColor("#FFE9542C"));
        // The starting colours match the tv_gregorian branch of onClick. The background casts
        // require GradientDrawable backgrounds, or they throw.
        tvGregorian.setTextColor(Color.parseColor("#FFFFFFFF"));
        ((GradientDrawable) tvLunar.getBackground()).setColor(Color.parseColor("#FFFFFFFF"));
        tvLunar.setTextColor(Color.parseColor("#FFE14421"));
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Commits allowing state loss. If the transaction still throws IllegalStateException,
            // the dialog is simply not shown.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
        }
    }

    public void setListener(DateSelectListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.tv_gregorian, R.id.tv_lunar, R.id.tv_cancel, R.id.tv_sure})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_gregorian:
                ((GradientDrawable) tvGregorian.getBackground()).setColor(Color.parseColor("#FFE9542C"));
                tvGregorian.setTextColor(Color.parseColor("#FFFFFFFF"));
                ((GradientDrawable) tvLunar.getBackground()).setColor(Color.parseColor("#FFFFFFFF"));
                tvLunar.setTextColor(Color.parseColor("#FFE14421"));
                calendarView.toGregorianMode();
                break;
            case R.id.tv_lunar:
                ((GradientDrawable) tvLunar.getBackground()).setColor(Color.parseColor("#FFE9542C"));
                tvLunar.setTextColor(Color.parseColor("#FFFFFFFF"));
                ((GradientDrawable) tvGregorian.getBackground()).setColor(Color.parseColor("#FFFFFFFF"));
                tvGregorian.setTextColor(Color.parseColor("#FFE14421"));
                calendarView.toLunarMode();
                break;
            case R.id.tv_cancel:
                dismiss();
                if (listener != null)
                    listener.onDismiss();
                break;
            case R.id.tv_sure:
                Calendar calendar = calendarView.getCalendarData().getCalendar();
                String year = calendar.get(Calendar.YEAR) + "";
                String date1;
                // MONTH is zero-based, hence +1. Both parts are zero-padded, so MONTH 2 and DATE 5
                // give "-03-05", matching "yyyy-MM-dd".
                if (calendar.get(Calendar.MONTH) + 1 < 10) {
                    date1 = "0" + (calendar.get(Calendar.MONTH) + 1);
                } else {
                    date1 = (calendar.get(Calendar.MONTH) + 1) + "";
                }
                String date2;
                if (calendar.get(Calendar.DATE) < 10) {
                    date2 = "0" + calendar.get(Calendar.DATE);
                } else {
                    date2 = calendar.get(Calendar.DATE) + "";
                }
                String date = year + "-" + date1 + "-" + date2;
                Logger.debug(date);
                // Confirm order is onNegativeDismiss with the day's millis, then onDismiss, then
                // dismiss. Cancel instead dismisses first and calls only onDismiss.
                if (listener != null)
                    listener.onNegativeDismiss(DateFormatUtil.parseToMillis(date, "yyyy-MM-dd"));

                if (listener != null)
                    listener.onDismiss();
                dismiss();
                break;
        }
        // Runs for every branch, after any dismiss.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * onDismiss fires on both cancel and confirm. onNegativeDismiss fires only on confirm,
     * carrying the picked day parsed back to millis with the time of day dropped.
     */
    public interface DateSelectListener {

        void onDismiss();

        void onNegativeDismiss(long position);
    }
}
