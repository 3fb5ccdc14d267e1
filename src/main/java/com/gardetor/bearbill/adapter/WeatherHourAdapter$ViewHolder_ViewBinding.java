/*
 * Links the hourly weather row's views to WeatherHourAdapter.ViewHolder. The constructor looks up
 * four required views by id in source and casts each one to its field's type, so a missing or
 * mistyped view fails right away. unbind releases all four references, and it works only once.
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

public class WeatherHourAdapter$ViewHolder_ViewBinding implements Unbinder {
  public WeatherHourAdapter.ViewHolder target;

  @UiThread
  public WeatherHourAdapter$ViewHolder_ViewBinding(WeatherHourAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.lnParent = Utils.findRequiredViewAsType(source, R.id.ln_parent, "field 'lnParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Moving target into a local and clearing the field first makes a second unbind throw instead
    // of quietly nulling a holder that was already released.
    WeatherHourAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.ivStatus = null;
    target.tvTemperature = null;
    target.lnParent = null;
  }
}
