/*
 * Binds the views of WeatherFragment's layout onto the fragment's fields and wires seven click
 * targets to its handlers, then undoes both in unbind(). The constructor looks up each id in the
 * given root view and fails at once when a view is missing or of the wrong type. Each clickable
 * view is also kept in a field of this object, so unbind() can still reach it after it has nulled
 * the fragment's fields. The constructor must run on an inflated layout before unbind(), and
 * unbind() may run only once.
 */
package com.gardetor.bearbill.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.gardetor.bearbill.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class WeatherFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bindings. The constructor sets it and unbind() clears it, and
   * unbind() checks it for null to detect a second call.
   */
  public WeatherFragment target;

  /**
   * Kept apart from target.lnIndexOne so that unbind() can remove the click listener after the
   * fragment's field is nulled; the other six *View fields work the same way.
   */
  public View lnIndexOneView;

  public View lnIndexTwoView;

  public View lnIndexThreeView;

  /**
   * The two add views and the two amount views have no matching fragment field, so these fields
   * are their only references here.
   */
  public View tvAddView;

  public View tvAddBarView;

  public View rlAmountView;

  public View rlAmountBarView;

  /**
   * Runs on the UI thread and resolves every id against source. Each DebouncingOnClickListener captures target,
   * so a wired view holds the fragment until unbind().
   */
  @UiThread
  public WeatherFragment_ViewBinding(final WeatherFragment target, View source) {
    // Stored before any lookup so that unbind() has the fragment to clear.
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // absent from source or the view is not of the given class. A layout change that drops or
    // retypes one of these views therefore fails here at bind time instead of later as a null.
    target.rvWeatherHour = Utils.findRequiredViewAsType(source, R.id.rv_weather_hour, "field 'rvWeatherHour'", RecyclerView.class);
    target.vpWeather = Utils.findRequiredViewAsType(source, R.id.vp_weather, "field 'vpWeather'", ViewPager2.class);
    target.lnContent = Utils.findRequiredViewAsType(source, R.id.ln_content, "field 'lnContent'", LinearLayout.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.tvTodayStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_today_status_title, "field 'tvTodayStatusTitle'", TextView.class);
    target.tvTodayStatus = Utils.findRequiredViewAsType(source, R.id.tv_today_status, "field 'tvTodayStatus'", TextView.class);
    target.tvTodayNotDoTitle = Utils.findRequiredViewAsType(source, R.id.tv_today_not_do_title, "field 'tvTodayNotDoTitle'", TextView.class);
    target.tvTodayNotDo = Utils.findRequiredViewAsType(source, R.id.tv_today_not_do, "field 'tvTodayNotDo'", TextView.class);
    target.tvTodayCanDoTitle = Utils.findRequiredViewAsType(source, R.id.tv_today_can_do_title, "field 'tvTodayCanDoTitle'", TextView.class);
    target.tvTodayCanDo = Utils.findRequiredViewAsType(source, R.id.tv_today_can_do, "field 'tvTodayCanDo'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.ivIndexOne = Utils.findRequiredViewAsType(source, R.id.iv_index_one, "field 'ivIndexOne'", ImageView.class);
    target.ivIndexTwo = Utils.findRequiredViewAsType(source, R.id.iv_index_two, "field 'ivIndexTwo'", ImageView.class);
    target.ivIndexThree = Utils.findRequiredViewAsType(source, R.id.iv_index_three, "field 'ivIndexThree'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.lnIndicator = Utils.findRequiredViewAsType(source, R.id.ln_indicator, "field 'lnIndicator'", LinearLayout.class);
    // Looked up once as a plain View and then cast, because the same view is both a field and a
    // click source; the description string covers both uses for the error message.
    View view = Utils.findRequiredView(source, R.id.ln_index_one, "field 'lnIndexOne' and method 'onClick'");
    target.lnIndexOne = Utils.castView(view, R.id.ln_index_one, "field 'lnIndexOne'", LinearLayout.class);
    lnIndexOneView = view;
    // The three index rows all call target.onClick(View), which receives the clicked view and so
    // can tell the rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_index_two, "field 'lnIndexTwo' and method 'onClick'");
    target.lnIndexTwo = Utils.castView(view, R.id.ln_index_two, "field 'lnIndexTwo'", LinearLayout.class);
    lnIndexTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_index_three, "field 'lnIndexThree' and method 'onClick'");
    target.lnIndexThree = Utils.castView(view, R.id.ln_index_three, "field 'lnIndexThree'", LinearLayout.class);
    lnIndexThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.ivTitleLocation = Utils.findRequiredViewAsType(source, R.id.iv_title_location, "field 'ivTitleLocation'", ImageView.class);
    target.tvAddressBar = Utils.findRequiredViewAsType(source, R.id.tv_address_bar, "field 'tvAddressBar'", TextView.class);
    target.ivTitleLocationBar = Utils.findRequiredViewAsType(source, R.id.iv_title_location_bar, "field 'ivTitleLocationBar'", ImageView.class);
    target.lnIndicatorBar = Utils.findRequiredViewAsType(source, R.id.ln_indicator_bar, "field 'lnIndicatorBar'", LinearLayout.class);
    target.tvNumberBar = Utils.findRequiredViewAsType(source, R.id.tv_number_bar, "field 'tvNumberBar'", TextView.class);
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.flBannerOne = Utils.findRequiredViewAsType(source, R.id.fl_banner_one, "field 'flBannerOne'", FrameLayout.class);
    target.flBannerTwo = Utils.findRequiredViewAsType(source, R.id.fl_banner_two, "field 'flBannerTwo'", FrameLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    // Method-only binding: no field is assigned. The listener calls the no-argument onClick(), a
    // different overload from the one the index rows use, so the handler cannot tell tv_add from
    // tv_add_bar.
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_bar, "method 'onClick'");
    tvAddBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    // The in-page amount view and the bar amount view both call toAmonunt(), so a click on either
    // behaves the same.
    view = Utils.findRequiredView(source, R.id.rl_amount, "method 'toAmonunt'");
    rlAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toAmonunt();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_amount_bar, "method 'toAmonunt'");
    rlAmountBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toAmonunt();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherFragment target = this.target;
    // A second unbind() fails here instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below are reset, so the binding drops its reference to the
    // fragment and cannot be reused.
    this.target = null;

    // Every field set in the constructor is reset, so fragment code that runs after unbind must
    // expect null in these fields.
    target.rvWeatherHour = null;
    target.vpWeather = null;
    target.lnContent = null;
    target.lottieAnimationView = null;
    target.tvTodayStatusTitle = null;
    target.tvTodayStatus = null;
    target.tvTodayNotDoTitle = null;
    target.tvTodayNotDo = null;
    target.tvTodayCanDoTitle = null;
    target.tvTodayCanDo = null;
    target.tvAddress = null;
    target.tvNumber = null;
    target.ivIndexOne = null;
    target.ivIndexTwo = null;
    target.ivIndexThree = null;
    target.ivBg = null;
    target.lnIndicator = null;
    target.lnIndexOne = null;
    target.lnIndexTwo = null;
    target.lnIndexThree = null;
    target.ivTitleLocation = null;
    target.tvAddressBar = null;
    target.ivTitleLocationBar = null;
    target.lnIndicatorBar = null;
    target.tvNumberBar = null;
    target.rlBar = null;
    target.scroll = null;
    target.refreshLayout = null;
    target.flBannerOne = null;
    target.flBannerTwo = null;
    target.ivIcon = null;

    // Removing each listener drops the anonymous DebouncingOnClickListener and the fragment it
    // captured, so the views can no longer call into the fragment after unbind.
    lnIndexOneView.setOnClickListener(null);
    lnIndexOneView = null;
    lnIndexTwoView.setOnClickListener(null);
    lnIndexTwoView = null;
    lnIndexThreeView.setOnClickListener(null);
    lnIndexThreeView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvAddBarView.setOnClickListener(null);
    tvAddBarView = null;
    rlAmountView.setOnClickListener(null);
    rlAmountView = null;
    rlAmountBarView.setOnClickListener(null);
    rlAmountBarView = null;
  }
}
