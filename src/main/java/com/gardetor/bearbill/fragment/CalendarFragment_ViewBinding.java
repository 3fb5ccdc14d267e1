/*
 * Connects CalendarFragment to its inflated layout. The constructor looks up each required view by
 * resource id, casts it to the declared widget type and stores it in the fragment's fields. It
 * also attaches click handlers to three views. unbind reverses this by clearing the fragment's
 * view fields and the click listeners, and it may be called only once per binding. The constructor
 * must run on the UI thread against a view tree that contains every listed id.
 */
package com.gardetor.bearbill.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetor.bearbill.R;
import com.necer.calendar.EmuiCalendar;

public class CalendarFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views. unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  public CalendarFragment target;

  /**
   * The three view fields keep the clickable views so unbind can detach their listeners even after
   * the fragment's own fields are cleared.
   */
  public View tvTimeView;

  public View ivBackView;

  public View rlAmountView;

  @UiThread
  public CalendarFragment_ViewBinding(final CalendarFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method from the description string
    // if the id is missing. A layout change that drops an id therefore fails here rather than as a
    // later null.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    // The debouncing listener drops further clicks that arrive before it re-enables itself, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    // Views without click handlers are looked up and cast in one call. A view of the wrong widget
    // type fails here, with the field name in the message.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    target.rvLucky = Utils.findRequiredViewAsType(source, R.id.rv_lucky, "field 'rvLucky'", RecyclerView.class);
    target.rvPosition = Utils.findRequiredViewAsType(source, R.id.rv_position, "field 'rvPosition'", RecyclerView.class);
    target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'flAdContainer'", FrameLayout.class);
    target.rvPositionTwo = Utils.findRequiredViewAsType(source, R.id.rv_position_two, "field 'rvPositionTwo'", RecyclerView.class);
    target.tvPositionThree = Utils.findRequiredViewAsType(source, R.id.tv_position_three, "field 'tvPositionThree'", TextView.class);
    target.tvPositionThreeData = Utils.findRequiredViewAsType(source, R.id.tv_position_three_data, "field 'tvPositionThreeData'", TextView.class);
    target.rvPositionFour = Utils.findRequiredViewAsType(source, R.id.rv_position_four, "field 'rvPositionFour'", RecyclerView.class);
    target.rvPositionFive = Utils.findRequiredViewAsType(source, R.id.rv_position_five, "field 'rvPositionFive'", RecyclerView.class);
    target.tvCurrentDate = Utils.findRequiredViewAsType(source, R.id.tv_current_date, "field 'tvCurrentDate'", TextView.class);
    target.ivCurrentSession = Utils.findRequiredViewAsType(source, R.id.iv_current_session, "field 'ivCurrentSession'", ImageView.class);
    target.tvCurrentDescribe = Utils.findRequiredViewAsType(source, R.id.tv_current_describe, "field 'tvCurrentDescribe'", TextView.class);
    target.emuiCalendar = Utils.findRequiredViewAsType(source, R.id.emuiCalendar, "field 'emuiCalendar'", EmuiCalendar.class);
    target.rvShould = Utils.findRequiredViewAsType(source, R.id.rv_should, "field 'rvShould'", RecyclerView.class);
    target.rvNoShould = Utils.findRequiredViewAsType(source, R.id.rv_no_should, "field 'rvNoShould'", RecyclerView.class);
    target.tvArr = Utils.findRequiredViewAsType(source, R.id.tv_arr, "field 'tvArr'", ImageView.class);
    target.flAdContainerTwo = Utils.findRequiredViewAsType(source, R.id.fl_ad_container_two, "field 'flAdContainerTwo'", FrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    // This view is used only for its click and no fragment field holds it, so rlAmountView is the
    // only reference kept to it.
    view = Utils.findRequiredView(source, R.id.rl_amount, "method 'rlAmount'");
    rlAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.rlAmount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarFragment target = this.target;
    // Setting target to null before clearing the fields makes a repeated unbind throw instead of
    // silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tvTime = null;
    target.tvNumber = null;
    target.tvCurrentTime = null;
    target.rvLucky = null;
    target.rvPosition = null;
    target.flAdContainer = null;
    target.rvPositionTwo = null;
    target.tvPositionThree = null;
    target.tvPositionThreeData = null;
    target.rvPositionFour = null;
    target.rvPositionFive = null;
    target.tvCurrentDate = null;
    target.ivCurrentSession = null;
    target.tvCurrentDescribe = null;
    target.emuiCalendar = null;
    target.rvShould = null;
    target.rvNoShould = null;
    target.tvArr = null;
    target.flAdContainerTwo = null;
    target.scrollView = null;
    target.ivBack = null;

    // Listeners are removed from the stored views because each anonymous listener captures the
    // fragment, which would otherwise stay reachable from those views.
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlAmountView.setOnClickListener(null);
    rlAmountView = null;
  }
}
