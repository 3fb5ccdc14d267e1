/*
 * Binds ConstellationFragment's views on top of the base binding. The super constructor first
 * binds HomeLayoutFragment's bonus views, then this class binds the constellation views and their
 * click forwarding. target2 is this level's own reference to the fragment, kept apart from the
 * parent's target field, so each level checks and clears its own state. unbind clears this level
 * and then calls super.unbind, as @CallSuper on the parent requires.
 */
package com.gardetor.bearbill.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetor.bearbill.R;

public class ConstellationFragment_ViewBinding extends HomeLayoutFragment_ViewBinding {
  public ConstellationFragment target2;

  public View rvConstellationView;

  public View lnParentView;

  @UiThread
  public ConstellationFragment_ViewBinding(final ConstellationFragment target, View source) {
    super(target, source);
    target2 = target;

    View view;
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tvConstellation'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    // The RecyclerView is both a bound field and a click source, so it goes through
    // findRequiredView and castView and is also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.rv_constellation, "field 'rvConstellation' and method 'onClick'");
    target.rvConstellation = Utils.castView(view, R.id.rv_constellation, "field 'rvConstellation'", RecyclerView.class);
    rvConstellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvConstellationAttributes = Utils.findRequiredViewAsType(source, R.id.tv_constellation_attributes, "field 'tvConstellationAttributes'", TextView.class);
    // ln_parent has no field and only forwards to the same onClick as the grid.
    view = Utils.findRequiredView(source, R.id.ln_parent, "method 'onClick'");
    lnParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ConstellationFragment target = target2;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target2 = null;

    target.tvConstellation = null;
    target.tvWeek = null;
    target.rvConstellation = null;
    target.tvConstellationAttributes = null;

    rvConstellationView.setOnClickListener(null);
    rvConstellationView = null;
    lnParentView.setOnClickListener(null);
    lnParentView = null;

    // The parent unbind runs last and applies its own guard and clearing to the bonus fields.
    super.unbind();
  }
}
