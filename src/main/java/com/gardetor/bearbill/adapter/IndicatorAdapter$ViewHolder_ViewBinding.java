/*
 * Looks up the single circle image of an indicator dot and stores it in
 * IndicatorAdapter.ViewHolder.ivCircle, clearing it on unbind; the holder's constructor creates it
 * through ButterKnife.bind.
 */
package com.gardetor.bearbill.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetor.bearbill.R;

public class IndicatorAdapter$ViewHolder_ViewBinding implements Unbinder {
  public IndicatorAdapter.ViewHolder target;

  @UiThread
  public IndicatorAdapter$ViewHolder_ViewBinding(IndicatorAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'ivCircle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndicatorAdapter.ViewHolder target = this.target;
    // Nulling target first makes a repeated unbind throw rather than clear twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCircle = null;
  }
}
