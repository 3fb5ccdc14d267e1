/*
 * Finds a position row's title and data text views and its divider view, storing them in the
 * PositionAdapter.ViewHolder fields and nulling them on unbind. ButterKnife.bind in the holder's
 * constructor creates it before any data is bound.
 */
package com.gardetor.bearbill.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetor.bearbill.R;

public class PositionAdapter$ViewHolder_ViewBinding implements Unbinder {
  public PositionAdapter.ViewHolder target;

  @UiThread
  public PositionAdapter$ViewHolder_ViewBinding(PositionAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    // The divider is fetched as a plain View since the adapter only changes its visibility.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PositionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvData = null;
    target.viewDivide = null;
  }
}
