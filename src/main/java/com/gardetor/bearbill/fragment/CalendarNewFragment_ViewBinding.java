/*
 * Connects a CalendarNewFragment's view fields and click handlers to the views of an inflated
 * layout, and removes that wiring on unbind. The constructor looks up each required view by id and
 * casts it to the field's type. For four clickable views it installs a debouncing listener that
 * forwards to a fragment method. Those four views are also kept in fields here so that unbind can
 * detach their listeners. Unbind works once: it clears the target reference first, so a second
 * call throws IllegalStateException.
 */
package com.gardetor.bearbill.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetor.bearbill.R;
import com.necer.calendar.MonthCalendar;

public class CalendarNewFragment_ViewBinding implements Unbinder {
  public CalendarNewFragment target;

  /**
   * These four fields keep the clickable views so unbind can remove their listeners; ln_time_title
   * and rl_amount have no fragment field, so this class holds their only reference.
   */
  public View ivRedEnvelopesView;

  public View ivTodayView;

  public View lnTimeTitleView;

  public View rlAmountView;

  @UiThread
  public CalendarNewFragment_ViewBinding(final CalendarNewFragment target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvArr = Utils.findRequiredViewAsType(source, R.id.tv_arr, "field 'tvArr'", ImageView.class);
    target.topDate = Utils.findRequiredViewAsType(source, R.id.top_date, "field 'topDate'", TextView.class);
    target.topSolartermIcon = Utils.findRequiredViewAsType(source, R.id.top_solarterm_icon, "field 'topSolartermIcon'", ImageView.class);
    target.topYear = Utils.findRequiredViewAsType(source, R.id.top_year, "field 'topYear'", TextView.class);
    target.topMd = Utils.findRequiredViewAsType(source, R.id.top_md, "field 'topMd'", TextView.class);
    target.topAnimalYear = Utils.findRequiredViewAsType(source, R.id.top_animal_year, "field 'topAnimalYear'", TextView.class);
    target.topWeek = Utils.findRequiredViewAsType(source, R.id.top_week, "field 'topWeek'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.monthCalendar = Utils.findRequiredViewAsType(source, R.id.month_calendar, "field 'monthCalendar'", MonthCalendar.class);
    // The description names both the field and the handler method, and Butterknife puts it in the
    // exception message if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_red_envelopes, "field 'ivRedEnvelopes' and method 'toRed'");
    target.ivRedEnvelopes = Utils.castView(view, R.id.iv_red_envelopes, "field 'ivRedEnvelopes'", ImageView.class);
    ivRedEnvelopesView = view;
    // The debouncing listener filters out rapid repeat taps, so toRed runs once per burst of
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toRed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_today, "field 'ivToday' and method 'today'");
    target.ivToday = Utils.castView(view, R.id.iv_today, "field 'ivToday'", ImageView.class);
    ivTodayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.today(v);
      }
    });
    // Only the handler is bound here, with no fragment field, so the view is reached only through
    // lnTimeTitleView.
    view = Utils.findRequiredView(source, R.id.ln_time_title, "method 'onClick'");
    lnTimeTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_amount, "method 'rlAmount'");
    rlAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rlAmount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so any later unbind call fails at the
    // guard above.
    this.target = null;

    target.tvTime = null;
    target.tvArr = null;
    target.topDate = null;
    target.topSolartermIcon = null;
    target.topYear = null;
    target.topMd = null;
    target.topAnimalYear = null;
    target.topWeek = null;
    target.tvNumber = null;
    target.monthCalendar = null;
    target.ivRedEnvelopes = null;
    target.ivToday = null;

    // Removing each listener releases the anonymous class, which holds the fragment as target, so
    // the views no longer keep the fragment alive.
    ivRedEnvelopesView.setOnClickListener(null);
    ivRedEnvelopesView = null;
    ivTodayView.setOnClickListener(null);
    ivTodayView = null;
    lnTimeTitleView.setOnClickListener(null);
    lnTimeTitleView = null;
    rlAmountView.setOnClickListener(null);
    rlAmountView = null;
  }
}
