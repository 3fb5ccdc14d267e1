/*
 * Binds three views of CommentAdDialogFragment by id from the inflated root and nulls them on
 * unbind; the constructor throws if a required view is missing or has the wrong type.
 */
package com.quavafen.ad.chuanshanjia.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.gardetor.bearbill.R;

public class CommentAdDialogFragment_ViewBinding implements Unbinder {
  public CommentAdDialogFragment target;

  @UiThread
  public CommentAdDialogFragment_ViewBinding(CommentAdDialogFragment target, View source) {
    this.target = target;

    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
    target.rlWebParent = Utils.findRequiredViewAsType(source, R.id.rl_web_parent, "field 'rlWebParent'", RelativeLayout.class);
    target.flParent = Utils.findRequiredViewAsType(source, R.id.fl_parent, "field 'flParent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdDialogFragment target = this.target;
    // target is nulled below, so a second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
    target.rlWebParent = null;
    target.flParent = null;
  }
}
