/*
 * Binds CitySearchActivity's view fields to views found under a root view and routes the back
 * button to onViewClicked; unbind reverses both steps. The one-argument constructor uses the
 * activity's decor view as that root, so it must run after the content view is set. Each lookup is
 * required, so a layout missing one of these ids fails at bind time.
 */
package com.gardetor.bearbill;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetor.bearbill.widget.SideLetterBar;

public class CitySearchActivity_ViewBinding implements Unbinder {
  public CitySearchActivity target;

  /**
   * Kept so unbind can detach its click listener.
   */
  public View backView;

  @UiThread
  public CitySearchActivity_ViewBinding(CitySearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CitySearchActivity_ViewBinding(final CitySearchActivity target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.rvAllCity = Utils.findRequiredViewAsType(source, R.id.rv_all_city, "field 'rvAllCity'", RecyclerView.class);
    target.cpOverlay = Utils.findRequiredViewAsType(source, R.id.cp_overlay, "field 'cpOverlay'", TextView.class);
    target.letterBar = Utils.findRequiredViewAsType(source, R.id.letter_bar, "field 'letterBar'", SideLetterBar.class);
    target.lnParent = Utils.findRequiredViewAsType(source, R.id.ln_parent, "field 'lnParent'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops rapid repeat taps, so the screen closes once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CitySearchActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvCity = null;
    target.rvAllCity = null;
    target.cpOverlay = null;
    target.letterBar = null;
    target.lnParent = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
