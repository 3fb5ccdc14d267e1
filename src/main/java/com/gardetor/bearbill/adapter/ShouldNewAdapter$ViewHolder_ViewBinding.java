/*
 * Connects ShouldNewAdapter.ViewHolder to its row view: the constructor finds the required
 * should_title TextView in source and stores it in tvTitle, failing if it is absent, and unbind
 * later drops that reference.
 */
package com.gardetor.bearbill.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.gardetor.bearbill.R;

public class ShouldNewAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ShouldNewAdapter.ViewHolder target;

  @UiThread
  public ShouldNewAdapter$ViewHolder_ViewBinding(ShouldNewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.should_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target and nulling it before clearing tvTitle means only the first unbind succeeds;
    // any later call hits the exception below.
    ShouldNewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
