/*
 * Binds the five TextViews of LunarTodayFragment by id and routes taps on the ln_parent container
 * to its onClick, then undoes all of it in unbind. Required lookups fail with an exception naming
 * the field or method if an id is missing from the layout.
 */
package com.gardetor.bearbill.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetor.bearbill.R;

public class LunarTodayFragment_ViewBinding extends HomeLayoutFragment_ViewBinding {
  private LunarTodayFragment target;

  private View lnParentView;

  @UiThread
  public LunarTodayFragment_ViewBinding(final LunarTodayFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tvTodayLunar = Utils.findRequiredViewAsType(source, R.id.tv_today_lunar, "field 'tvTodayLunar'", TextView.class);
    target.tvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tvToday'", TextView.class);
    target.tvYearLunar = Utils.findRequiredViewAsType(source, R.id.tv_year_lunar, "field 'tvYearLunar'", TextView.class);
    target.tvSuitable = Utils.findRequiredViewAsType(source, R.id.tv_suitable, "field 'tvSuitable'", TextView.class);
    target.tvAvoid = Utils.findRequiredViewAsType(source, R.id.tv_avoid, "field 'tvAvoid'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ln_parent, "method 'onClick'");
    lnParentView = view;
    // The debouncing listener drops taps that arrive while a previous one is still pending, so a
    // quick double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();

      }
    });
  }

  @Override
  public void unbind() {
    LunarTodayFragment target = this.target;
    // A null target means unbind already ran; a second call throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTodayLunar = null;
    target.tvToday = null;
    target.tvYearLunar = null;
    target.tvSuitable = null;
    target.tvAvoid = null;

    // Removing the listener drops its reference to the fragment along with the view field.
    lnParentView.setOnClickListener(null);
    lnParentView = null;

    super.unbind();
  }
}
