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

public class LockerScreenWindowActivity_ViewBinding implements Unbinder {
  public LockerScreenWindowActivity target;

  @UiThread
  public LockerScreenWindowActivity_ViewBinding(LockerScreenWindowActivity target) {
    // Uses the decor view as root, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockerScreenWindowActivity_ViewBinding(LockerScreenWindowActivity target, View source) {
    this.target = target;

    // Throws if a view is missing or has another type; the string names the field in that error.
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
    LockerScreenWindowActivity target = this.target;
    // Unbinding works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.waterView = null;
    target.tvCurrentPercent = null;
    target.rlBall = null;
    target.tvCurrentMemory = null;
    target.rvAppList = null;
    target.rlParent = null;
  }
}
