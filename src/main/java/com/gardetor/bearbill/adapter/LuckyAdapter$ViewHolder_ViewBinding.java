/*
 * Finds the description text view of a lucky-item row and stores it in
 * LuckyAdapter.ViewHolder.tvDescribe, nulling it again on unbind; the holder's constructor creates
 * it via ButterKnife.bind.
 */
package com.gardetor.bearbill.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetor.bearbill.R;

public class LuckyAdapter$ViewHolder_ViewBinding implements Unbinder {
  public LuckyAdapter.ViewHolder target;

  @UiThread
  public LuckyAdapter$ViewHolder_ViewBinding(LuckyAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckyAdapter.ViewHolder target = this.target;
    // Because target is cleared first, a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescribe = null;
  }
}
