/*
 * Binds HomeLayoutFragment's three bonus views and clears them again on unbind. Subclass bindings
 * call this constructor first and this unbind last. findRequiredViewAsType throws, with the quoted
 * description, when an id is missing or the view has the wrong type.
 */
package com.gardetor.bearbill.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.gardetor.bearbill.R;
import com.gardetor.bearbill.widget.weather.BonusItemView;

public class HomeLayoutFragment_ViewBinding implements Unbinder {
  public HomeLayoutFragment target;

  @UiThread
  public HomeLayoutFragment_ViewBinding(HomeLayoutFragment target, View source) {
    this.target = target;

    target.bonusItemView = Utils.findRequiredViewAsType(source, R.id.bonus_item_view, "field 'bonusItemView'", BonusItemView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvBonus = Utils.findRequiredViewAsType(source, R.id.tv_bonus, "field 'tvBonus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLayoutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind fails at the guard above.
    this.target = null;

    target.bonusItemView = null;
    target.tvDescription = null;
    target.tvBonus = null;
  }
}
