/*
 * Looks up each view of a constellation row inside the inflated source view and stores it in the
 * matching public field of a ConstellationAdapter.ViewHolder, then clears those fields again on
 * unbind. The holder's constructor creates one of these through ButterKnife.bind, so the fields
 * are filled before any bind call reads them.
 */
package com.gardetor.bearbill.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetor.bearbill.R;

public class ConstellationAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ConstellationAdapter.ViewHolder target;

  @UiThread
  public ConstellationAdapter$ViewHolder_ViewBinding(ConstellationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the layout
    // or, for the typed lookups, holds a view of another class; viewLine and viewVerLine are kept
    // as plain View, so they get no type check.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.lnCenter = Utils.findRequiredViewAsType(source, R.id.ln_center, "field 'lnCenter'", LinearLayout.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.lnParent = Utils.findRequiredViewAsType(source, R.id.ln_parent, "field 'lnParent'", LinearLayout.class);
    target.ivArr = Utils.findRequiredViewAsType(source, R.id.iv_arr, "field 'ivArr'", ImageView.class);
    target.viewVerLine = Utils.findRequiredView(source, R.id.view_ver_line, "field 'viewVerLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ConstellationAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.viewLine = null;
    target.tvTitle = null;
    target.tvScore = null;
    target.lnCenter = null;
    target.tvDescribe = null;
    target.tvValue = null;
    target.lnParent = null;
    target.ivArr = null;
    target.viewVerLine = null;
  }
}
