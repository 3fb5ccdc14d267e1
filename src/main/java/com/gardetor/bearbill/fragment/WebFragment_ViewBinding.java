/*
 * Binds six views of WebFragment's layout onto its fields and sends clicks on the amount row to
 * its no-argument onClick(). unbind() clears the fields and the listener, and a second unbind()
 * throws IllegalStateException.
 */
package com.gardetor.bearbill.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetor.bearbill.R;
import com.gardetor.bearbill.widget.ScrollableNestedScrollView;

public class WebFragment_ViewBinding implements Unbinder {
  public WebFragment target;

  public View rlAmountView;

  @UiThread
  public WebFragment_ViewBinding(final WebFragment target, View source) {
    this.target = target;

    // The scroll field has the type ScrollableNestedScrollView, so the layout must use that class
    // or this lookup throws.
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollableNestedScrollView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.adContainerTwo = Utils.findRequiredViewAsType(source, R.id.ad_container_two, "field 'adContainerTwo'", FrameLayout.class);
    target.ivTopBarBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bar_bg, "field 'ivTopBarBg'", ImageView.class);
    target.tvGoldNumber = Utils.findRequiredViewAsType(source, R.id.tv_gold_number, "field 'tvGoldNumber'", TextView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    // Only the listener is bound. rlAmountView is kept so that unbind() can detach it.
    View view = Utils.findRequiredView(source, R.id.rl_amount, "method 'onClick'");
    rlAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroll = null;
    target.rlRoot = null;
    target.adContainerTwo = null;
    target.ivTopBarBg = null;
    target.tvGoldNumber = null;
    target.rlTitleBar = null;

    // Removing the listener drops the fragment reference it captured.
    rlAmountView.setOnClickListener(null);
    rlAmountView = null;
  }
}
