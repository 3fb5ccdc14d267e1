/*
 * Binds KSFragment's FrameLayout container from the inflated layout and nulls it on unbind;
 * calling unbind a second time throws IllegalStateException.
 */
package com.gardetor.bearbill.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.gardetor.bearbill.R;

public class KSFragment_ViewBinding implements Unbinder {
  public KSFragment target;

  @UiThread
  public KSFragment_ViewBinding(KSFragment target, View source) {
    this.target = target;

    // Throws if the container id is missing or is not a FrameLayout.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KSFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
