package com.gardetor.bearbill;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Wires CityMangerActivity's views to its fields and sends clicks from four views to its onClick.
 * The clicked views are kept so that unbind can detach their listeners.
 */
public class CityMangerActivity_ViewBinding implements Unbinder {
  public CityMangerActivity target;

  public View viewIvAdd;

  public View viewModifyBack;

  public View viewIvEdit;

  public View viewTvFinish;

  @UiThread
  public CityMangerActivity_ViewBinding(CityMangerActivity target) {
    // Lookups start from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityMangerActivity_ViewBinding(final CityMangerActivity target, View source) {
    this.target = target;

    View view;
    target.modifyTopRl = Utils.findRequiredViewAsType(source, R.id.modify_top_rl, "field 'modifyTopRl'", FrameLayout.class);
    target.modifyTitle = Utils.findRequiredViewAsType(source, R.id.modify_title, "field 'modifyTitle'", TextView.class);
    target.rvCity = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rvCity'", RecyclerView.class);
    // findRequiredView throws if the id is missing from the layout, and the message names the
    // field and method.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    viewIvAdd = view;
    // The debouncing listener drops rapid repeat clicks, so a burst of taps reaches onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onClick'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    viewIvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lnEdit = Utils.findRequiredViewAsType(source, R.id.ln_edit, "field 'lnEdit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onClick'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    viewTvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // modify_back has no field and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.modify_back, "method 'onClick'");
    viewModifyBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CityMangerActivity target = this.target;
    // Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modifyTopRl = null;
    target.modifyTitle = null;
    target.rvCity = null;
    target.ivAdd = null;
    target.ivEdit = null;
    target.lnEdit = null;
    target.tvFinish = null;

    // Listeners are cleared so that the views no longer reference the activity.
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewIvEdit.setOnClickListener(null);
    viewIvEdit = null;
    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
    viewModifyBack.setOnClickListener(null);
    viewModifyBack = null;
  }
}
