/*
 * Binds nine views of a ContentWebViewActivity to its fields by resource id, and clears those
 * fields again on unbind. The one-argument constructor uses the activity's window decor view as
 * the lookup root and hands off to the two-argument constructor, which does all the lookups.
 * unbind must run at most once per binding.
 */
package com.quavafen.webview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.gardetor.bearbill.R;
import com.gardetor.bearbill.widget.ScrollableNestedScrollView;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public class ContentWebViewActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here marks the bindings as already cleared.
   */
  public ContentWebViewActivity target;

  @UiThread
  public ContentWebViewActivity_ViewBinding(ContentWebViewActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content layout
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContentWebViewActivity_ViewBinding(ContentWebViewActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // is used in that error message.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
    target.adContainerTwo = Utils.findRequiredViewAsType(source, R.id.ad_container_two, "field 'adContainerTwo'", FrameLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollableNestedScrollView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'circleProgress'", ZzHorizontalProgressBar.class);
    target.tvGetCoin = Utils.findRequiredViewAsType(source, R.id.tv_get_coin, "field 'tvGetCoin'", TextView.class);
    target.lnGold = Utils.findRequiredViewAsType(source, R.id.ln_gold, "field 'lnGold'", LinearLayout.class);
    target.lnCoin = Utils.findRequiredViewAsType(source, R.id.ln_coin, "field 'lnCoin'", LinearLayout.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentWebViewActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call hits the guard above.
    this.target = null;

    target.adContainer = null;
    target.adContainerTwo = null;
    target.scroll = null;
    target.rlRoot = null;
    target.circleProgress = null;
    target.tvGetCoin = null;
    target.lnGold = null;
    target.lnCoin = null;
    target.tvCoin = null;
  }
}
