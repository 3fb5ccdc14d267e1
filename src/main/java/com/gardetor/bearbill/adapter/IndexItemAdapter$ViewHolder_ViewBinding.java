/*
 * Finds the logo, title, description and row container views of an index item row and stores them
 * in the IndexItemAdapter.ViewHolder fields, then nulls them again on unbind. ButterKnife.bind in
 * the holder's constructor creates it, so the fields are set before the adapter binds data.
 */
package com.gardetor.bearbill.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetor.bearbill.R;

public class IndexItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  public IndexItemAdapter.ViewHolder target;

  @UiThread
  public IndexItemAdapter$ViewHolder_ViewBinding(IndexItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.lnParent = Utils.findRequiredViewAsType(source, R.id.ln_parent, "field 'lnParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexItemAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so calling unbind a second time throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvTitle = null;
    target.tvDescribe = null;
    target.lnParent = null;
  }
}
