/*
 * Binds nine views of the weather item layout onto WeatherItemFragment. Clicks on the warning
 * marquee, the warning row and the air quality row all go to its onClick(View). unbind() reverses
 * both and may run only once.
 */
package com.gardetor.bearbill.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetor.bearbill.R;
import com.sunfusheng.marqueeview.MarqueeView;

public class WeatherItemFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(), whose null check makes a second call throw.
   */
  public WeatherItemFragment target;

  /**
   * Held here so that unbind() can detach listeners after the fragment's fields are nulled. The
   * air quality row has no fragment field, so lnAirQualityView is its only reference.
   */
  public View tvWarmView;

  public View lnWeatherWarmView;

  public View lnAirQualityView;

  @UiThread
  public WeatherItemFragment_ViewBinding(final WeatherItemFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, when the id is missing or the
    // view has another type.
    target.tvCurrentTemperature = Utils.findRequiredViewAsType(source, R.id.tv_current_temperature, "field 'tvCurrentTemperature'", TextView.class);
    target.tvWeatherStatus = Utils.findRequiredViewAsType(source, R.id.tv_weather_status, "field 'tvWeatherStatus'", TextView.class);
    target.tvTemperatureRange = Utils.findRequiredViewAsType(source, R.id.tv_temperature_range, "field 'tvTemperatureRange'", TextView.class);
    target.tvWind = Utils.findRequiredViewAsType(source, R.id.tv_wind, "field 'tvWind'", TextView.class);
    target.tvNextStatus = Utils.findRequiredViewAsType(source, R.id.tv_next_status, "field 'tvNextStatus'", TextView.class);
    target.lnNextStatus = Utils.findRequiredViewAsType(source, R.id.ln_next_status, "field 'lnNextStatus'", LinearLayout.class);
    target.tvAirQuality = Utils.findRequiredViewAsType(source, R.id.tv_air_quality, "field 'tvAirQuality'", TextView.class);
    // This view click listener is separate from the marquee item listener that the fragment sets
    // in onViewCreated; both open the warning page.
    View view = Utils.findRequiredView(source, R.id.tv_warm, "field 'tvWarm' and method 'onClick'");
    target.tvWarm = Utils.castView(view, R.id.tv_warm, "field 'tvWarm'", MarqueeView.class);
    tvWarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_weather_warm, "field 'lnWeatherWarm' and method 'onClick'");
    target.lnWeatherWarm = Utils.castView(view, R.id.ln_weather_warm, "field 'lnWeatherWarm'", LinearLayout.class);
    lnWeatherWarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Method-only binding: the row is clickable but the fragment holds no field for it.
    view = Utils.findRequiredView(source, R.id.ln_air_quality, "method 'onClick'");
    lnAirQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherItemFragment target = this.target;
    // Throws on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentTemperature = null;
    target.tvWeatherStatus = null;
    target.tvTemperatureRange = null;
    target.tvWind = null;
    target.tvNextStatus = null;
    target.lnNextStatus = null;
    target.tvAirQuality = null;
    target.tvWarm = null;
    target.lnWeatherWarm = null;

    // Detaching each listener releases the fragment that the anonymous listener captured.
    tvWarmView.setOnClickListener(null);
    tvWarmView = null;
    lnWeatherWarmView.setOnClickListener(null);
    lnWeatherWarmView = null;
    lnAirQualityView.setOnClickListener(null);
    lnAirQualityView = null;
  }
}
