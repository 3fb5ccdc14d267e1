/*
 * Binds CalendarMattersFragment's fields to views of its inflated layout. The constructor looks up
 * each required id, checks and casts the view to the field's widget type and assigns it, and
 * unbind sets those same fields back to null. The fragment triggers this constructor through
 * ButterKnife.bind in onCreateView and calls unbind in onDestroyView, so the fields are non-null
 * only between those two calls. unbind may run once per binding, and no click listeners are
 * attached here because the fragment sets them itself.
 */
package com.gardetor.bearbill.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.gardetor.bearbill.R;

public class CalendarMattersFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment. It is null after unbind, which makes a second call
   * throw.
   */
  public CalendarMattersFragment target;

  @UiThread
  public CalendarMattersFragment_ViewBinding(CalendarMattersFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent or the view has another
    // type, so the layout must contain all of these ids.
    target.dateAndWeatherLeft = Utils.findRequiredViewAsType(source, R.id.date_and_weather_left, "field 'dateAndWeatherLeft'", LinearLayout.class);
    target.mButtonLeft = Utils.findRequiredViewAsType(source, R.id.button_left, "field 'mButtonLeft'", ImageView.class);
    target.mButtonRight = Utils.findRequiredViewAsType(source, R.id.button_right, "field 'mButtonRight'", ImageView.class);
    target.mSelectDate = Utils.findRequiredViewAsType(source, R.id.select_date, "field 'mSelectDate'", TextView.class);
    target.mYears = Utils.findRequiredViewAsType(source, R.id.years, "field 'mYears'", TextView.class);
    target.areaYi = Utils.findRequiredViewAsType(source, R.id.area_yi, "field 'areaYi'", TextView.class);
    target.areaJi = Utils.findRequiredViewAsType(source, R.id.area_ji, "field 'areaJi'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.clothesJi = Utils.findRequiredViewAsType(source, R.id.clothes_ji, "field 'clothesJi'", TextView.class);
    target.clothesYi = Utils.findRequiredViewAsType(source, R.id.clothes_yi, "field 'clothesYi'", TextView.class);
    target.exportImage = Utils.findRequiredViewAsType(source, R.id.export_image, "field 'exportImage'", ImageView.class);
    // Here and for weatherString the field name differs from the id. The lookup goes by the id, so
    // renaming the layout id must be matched in the fragment's @BindView annotation and here, not
    // in the field name.
    target.weatherClick = Utils.findRequiredViewAsType(source, R.id.date_and_weather_bg_left, "field 'weatherClick'", RelativeLayout.class);
    target.clothesParent = Utils.findRequiredViewAsType(source, R.id.clothes_parent, "field 'clothesParent'", RelativeLayout.class);
    target.rvShould = Utils.findRequiredViewAsType(source, R.id.rv_should, "field 'rvShould'", RecyclerView.class);
    target.rvNoShould = Utils.findRequiredViewAsType(source, R.id.rv_no_should, "field 'rvNoShould'", RecyclerView.class);
    target.yijiParent = Utils.findRequiredViewAsType(source, R.id.yiji_parent, "field 'yijiParent'", RelativeLayout.class);
    target.noDataBg = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'noDataBg'", RelativeLayout.class);
    target.yijiClick = Utils.findRequiredViewAsType(source, R.id.yiji_click, "field 'yijiClick'", RelativeLayout.class);
    target.weatherIcon = Utils.findRequiredViewAsType(source, R.id.weather_icon, "field 'weatherIcon'", ImageView.class);
    target.temperature = Utils.findRequiredViewAsType(source, R.id.temperature, "field 'temperature'", TextView.class);
    target.weatherString = Utils.findRequiredViewAsType(source, R.id.time_and_city, "field 'weatherString'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarMattersFragment target = this.target;
    // Clearing target first lets a repeated unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // After these assignments, any late callback in the fragment that touches a view must check
    // for null, as the fragment's activity-image callback does with exportImage.
    target.dateAndWeatherLeft = null;
    target.mButtonLeft = null;
    target.mButtonRight = null;
    target.mSelectDate = null;
    target.mYears = null;
    target.areaYi = null;
    target.areaJi = null;
    target.tvTime = null;
    target.clothesJi = null;
    target.clothesYi = null;
    target.exportImage = null;
    target.weatherClick = null;
    target.clothesParent = null;
    target.rvShould = null;
    target.rvNoShould = null;
    target.yijiParent = null;
    target.noDataBg = null;
    target.yijiClick = null;
    target.weatherIcon = null;
    target.temperature = null;
    target.weatherString = null;
  }
}
