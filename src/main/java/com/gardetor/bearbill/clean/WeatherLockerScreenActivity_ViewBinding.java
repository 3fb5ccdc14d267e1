/*
 * Connects the weather lock screen activity's view fields to views found by id, and clears them
 * again on unbind. The one-argument constructor searches the activity's whole window through its
 * decor view. The two-argument constructor stores the target and fills all sixteen fields from the
 * given root. unbind drops the target before clearing the fields, so a second call throws instead
 * of quietly doing nothing.
 */
package com.gardetor.bearbill.clean;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.gardetor.bearbill.R;

public class WeatherLockerScreenActivity_ViewBinding implements Unbinder {
  public WeatherLockerScreenActivity target;

  @UiThread
  public WeatherLockerScreenActivity_ViewBinding(WeatherLockerScreenActivity target) {
    // Each lookup below searches under the decor view, so it can only find views that are already
    // part of the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeatherLockerScreenActivity_ViewBinding(WeatherLockerScreenActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is absent under source or the view is not of
    // the given class. The quoted field name appears in that error message.
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", FrameLayout.class);
    // The generic ids button_1 and button_2 are bound to indexButton and luckyButton, in that
    // order.
    target.indexButton = Utils.findRequiredViewAsType(source, R.id.button_1, "field 'indexButton'", ImageButton.class);
    target.luckyButton = Utils.findRequiredViewAsType(source, R.id.button_2, "field 'luckyButton'", ImageButton.class);
    target.tipParent = Utils.findRequiredViewAsType(source, R.id.tip_parent, "field 'tipParent'", RelativeLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mWeatherIcon = Utils.findRequiredViewAsType(source, R.id.weather_icon, "field 'mWeatherIcon'", ImageView.class);
    target.mTvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'mTvTemperature'", TextView.class);
    target.mTvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'mTvWeather'", TextView.class);
    target.mIndexIcon = Utils.findRequiredViewAsType(source, R.id.index_icon, "field 'mIndexIcon'", ImageView.class);
    target.mIndexText1 = Utils.findRequiredViewAsType(source, R.id.index_text_1, "field 'mIndexText1'", TextView.class);
    target.mIndexText2 = Utils.findRequiredViewAsType(source, R.id.index_text_2, "field 'mIndexText2'", TextView.class);
    target.mLuckIndex = Utils.findRequiredViewAsType(source, R.id.lucky_index, "field 'mLuckIndex'", TextView.class);
    target.mLuckyDesc = Utils.findRequiredViewAsType(source, R.id.lucky_desc, "field 'mLuckyDesc'", TextView.class);
    target.mCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mCity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherLockerScreenActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so this binding holds no reference to the
    // activity afterwards.
    this.target = null;

    // Nulling each field means the activity no longer refers to these views once unbound.
    target.rlParent = null;
    target.mAdContainer = null;
    target.indexButton = null;
    target.luckyButton = null;
    target.tipParent = null;
    target.mTvTime = null;
    target.mTvDate = null;
    target.mWeatherIcon = null;
    target.mTvTemperature = null;
    target.mTvWeather = null;
    target.mIndexIcon = null;
    target.mIndexText1 = null;
    target.mIndexText2 = null;
    target.mLuckIndex = null;
    target.mLuckyDesc = null;
    target.mCity = null;
  }
}
