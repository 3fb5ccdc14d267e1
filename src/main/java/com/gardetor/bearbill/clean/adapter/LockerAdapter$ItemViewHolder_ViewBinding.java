/*
 * Fills one locker tab row's view holder with four views looked up by id under the row view. ivNew
 * uses findRequiredView, so it accepts any view class. unbind clears the target first so that a
 * repeated call throws IllegalStateException.
 */
package com.gardetor.bearbill.clean.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.gardetor.bearbill.R;

public class LockerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public LockerAdapter.ItemViewHolder target;

  @UiThread
  public LockerAdapter$ItemViewHolder_ViewBinding(LockerAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The lookup is untyped because the field is a plain View, and it still throws if the id is
    // missing.
    target.ivNew = Utils.findRequiredView(source, R.id.iv_new, "field 'ivNew'");
    target.lnParent = Utils.findRequiredViewAsType(source, R.id.ln_parent, "field 'lnParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockerAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvTitle = null;
    target.ivNew = null;
    target.lnParent = null;
  }
}
