package com.gardetor.bearbill.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.carbs.android.gregorianlunarcalendar.library.view.GregorianLunarCalendarView;

import com.gardetor.bearbill.R;

/**
 * Wires DatePickerFragment's fields and clicks. Every field or listener set in the constructor
 * must be cleared again in unbind.
 */
public class DatePickerFragment_ViewBinding implements Unbinder {
    public DatePickerFragment target;

    public View gregorianView;
    public View lunarView;
    public View cancelView;
    public View sureView;

    @UiThread
    public DatePickerFragment_ViewBinding(final DatePickerFragment target, View source) {
        this.target = target;

        View view;
        // tv_gregorian and tv_lunar are each both a field and a click source. Each listener
        // forwards to target.onClick, which branches on the view id.
        view = Utils.findRequiredView(source, R.id.tv_gregorian, "field 'tvGregorian' and method 'onClick'");
        target.tvGregorian = Utils.castView(view, R.id.tv_gregorian, "field 'tvGregorian'", TextView.class);
        gregorianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_lunar, "field 'tvLunar' and method 'onClick'");
        target.tvLunar = Utils.castView(view, R.id.tv_lunar, "field 'tvLunar'", TextView.class);
        lunarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // calendarView is bound as a field only and gets no listener.
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", GregorianLunarCalendarView.class);
        // tv_cancel and tv_sure bind no field. Their views are kept only so unbind can clear their
        // listeners.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        DatePickerFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any second call throws even if a later step fails.
        this.target = null;

        target.tvGregorian = null;
        target.tvLunar = null;
        target.calendarView = null;

        gregorianView.setOnClickListener(null);
        gregorianView = null;
        lunarView.setOnClickListener(null);
        lunarView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
