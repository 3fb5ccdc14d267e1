/*
 * Binds IndexItemFragment's RecyclerView from the inflated layout and clears it on unbind; a
 * second unbind throws IllegalStateException because the target is already null.
 */
package com.gardetor.bearbill.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.gardetor.bearbill.R;

public class IndexItemFragment_ViewBinding implements Unbinder {
  public IndexItemFragment target;

  @UiThread
  public IndexItemFragment_ViewBinding(IndexItemFragment target, View source) {
    this.target = target;

    // Throws if rv_index is missing or is not a RecyclerView.
    target.rvIndex = Utils.findRequiredViewAsType(source, R.id.rv_index, "field 'rvIndex'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvIndex = null;
  }
}
