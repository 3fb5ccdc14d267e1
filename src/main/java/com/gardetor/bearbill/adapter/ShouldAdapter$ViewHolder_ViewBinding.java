/*
 * Finds the title text view of a row and stores it in ShouldAdapter.ViewHolder.tvTitle, nulling it
 * on unbind; ButterKnife.bind in the holder's constructor creates it.
 */
package com.gardetor.bearbill.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetor.bearbill.R;

public class ShouldAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ShouldAdapter.ViewHolder target;

  @UiThread
  public ShouldAdapter$ViewHolder_ViewBinding(ShouldAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShouldAdapter.ViewHolder target = this.target;
    // target is nulled first, so calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
