/*
 * Butter Knife binding for the locker screen. The constructor looks up each annotated view in the
 * given root and writes it into the activity's public fields, and unbind clears them again. The
 * one-argument constructor uses the window's decor view as the root, so setContentView must
 * already have run.
 */
package com.gardetor.bearbill.clean;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.gardetor.bearbill.R;
import com.gardetor.bearbill.clean.view.wave.WaveProgress;

public class LockerScreenActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null to mark the binding as cleared.
   */
  public LockerScreenActivity target;

  @UiThread
  public LockerScreenActivity_ViewBinding(LockerScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockerScreenActivity_ViewBinding(LockerScreenActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.waterView = Utils.findRequiredViewAsType(source, R.id.waterView, "field 'waterView'", WaveProgress.class);
    target.tvCurrentPercent = Utils.findRequiredViewAsType(source, R.id.tv_current_percent, "field 'tvCurrentPercent'", TextView.class);
    target.rlBall = Utils.findRequiredViewAsType(source, R.id.rl_ball, "field 'rlBall'", RelativeLayout.class);
    target.tvCurrentMemory = Utils.findRequiredViewAsType(source, R.id.tv_current_memory, "field 'tvCurrentMemory'", TextView.class);
    target.rvAppList = Utils.findRequiredViewAsType(source, R.id.rv_app_list, "field 'rvAppList'", RecyclerView.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockerScreenActivity target = this.target;
    // A second unbind call finds target null and throws, so unbind works at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.waterView = null;
    target.tvCurrentPercent = null;
    target.rlBall = null;
    target.tvCurrentMemory = null;
    target.rvAppList = null;
    target.rlParent = null;
  }
}
