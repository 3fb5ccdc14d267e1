/*
 * A Butter Knife binder that looks up three required views in the source view and writes them into
 * the target fragment's fields. unbind clears those fields and the stored target.
 */
package com.gardetor.bearbill.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetor.bearbill.R;
import com.gardetor.bearbill.widget.ScrollableNestedScrollView;

public class X5WebFragment_ViewBinding implements Unbinder {
  public X5WebFragment target;

  @UiThread
  public X5WebFragment_ViewBinding(X5WebFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has a different type,
    // so the layout must contain all three views.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollableNestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    X5WebFragment target = this.target;
    // A second unbind throws, because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
    target.rlRoot = null;
    target.scroll = null;
  }
}
