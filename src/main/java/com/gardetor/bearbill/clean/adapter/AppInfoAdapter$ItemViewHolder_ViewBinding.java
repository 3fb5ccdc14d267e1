/*
 * Fills one app list row's view holder with its five views by looking up ids under the row view.
 * unbind reverses this, clearing the target first so a second call throws IllegalStateException.
 */
package com.gardetor.bearbill.clean.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.gardetor.bearbill.R;

public class AppInfoAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public AppInfoAdapter.ItemViewHolder target;

  @UiThread
  public AppInfoAdapter$ItemViewHolder_ViewBinding(AppInfoAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or has the wrong view class. The
    // quoted string names the field in the error.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.lnParent = Utils.findRequiredViewAsType(source, R.id.ln_parent, "field 'lnParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppInfoAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is set to null before the fields, so any later unbind on this instance reaches
    // the throw above.
    this.target = null;

    target.ivLogo = null;
    target.tvTitle = null;
    target.tvDescribe = null;
    target.ivSelect = null;
    target.lnParent = null;
  }
}
