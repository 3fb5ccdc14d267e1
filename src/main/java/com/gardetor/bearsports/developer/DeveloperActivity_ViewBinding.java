/*
 * Wires DeveloperActivity's views and clicks for ButterKnife. The constructor finds each annotated
 * view under a source view, casts it and stores it in the activity's field. It also puts click
 * listeners on the back, confirm and stop-service views, and all three call onViewClicked. These
 * three views are kept in fields so that unbind can remove their listeners. Unbind then clears the
 * activity's view fields, and only its first call succeeds.
 */
package com.gardetor.bearsports.developer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetor.bearbill.R;

public class DeveloperActivity_ViewBinding implements Unbinder {
  public DeveloperActivity target;

  /**
   * Kept only so that unbind can reach the view and remove its listener.
   */
  public View view2131296836;

  public View view2131296434;

  public View view2131296448;

  @UiThread
  public DeveloperActivity_ViewBinding(DeveloperActivity target) {
    // Without an explicit source, lookups start at the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeveloperActivity_ViewBinding(final DeveloperActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes ButterKnife throw. The quoted text names the
    // field in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296836 = view;
    // The debouncing listener ignores repeat clicks that come in quick succession, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.tvLatlng = Utils.findRequiredViewAsType(source, R.id.tv_latlng, "field 'tvLatlng'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view2131296434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edtLat = Utils.findRequiredViewAsType(source, R.id.edt_lat, "field 'edtLat'", EditText.class);
    target.edtLng = Utils.findRequiredViewAsType(source, R.id.edt_lng, "field 'edtLng'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_stopservice, "field 'btnStopservice' and method 'onViewClicked'");
    target.btnStopservice = Utils.castView(view, R.id.btn_stopservice, "field 'btnStopservice'", Button.class);
    view2131296448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeveloperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail the null check above instead of clearing
    // the fields again.
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.tvFinish = null;
    target.tvLatlng = null;
    target.btnConfirm = null;
    target.edtLat = null;
    target.edtLng = null;
    target.btnStopservice = null;

    // The anonymous listeners capture the activity. Removing them stops the views from keeping it
    // reachable after unbind.
    view2131296836.setOnClickListener(null);
    view2131296836 = null;
    view2131296434.setOnClickListener(null);
    view2131296434 = null;
    view2131296448.setOnClickListener(null);
    view2131296448 = null;
  }
}
