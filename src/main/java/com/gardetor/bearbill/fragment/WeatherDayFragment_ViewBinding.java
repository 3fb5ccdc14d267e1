/*
 * Connects WeatherDayFragment's fields to views in the inflated layout and routes taps on
 * ln_parent to its onClick, on top of the parent binding. The constructor fills weatherView and
 * lnParent. unbind clears them, detaches the listener, then unbinds the parent.
 */
package com.gardetor.bearbill.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetor.bearbill.R;
import me.zhouzhuo.zzweatherview.ZzWeatherView;

public class WeatherDayFragment_ViewBinding extends HomeLayoutFragment_ViewBinding {
    public WeatherDayFragment target5;

    public View lnParentClickView;

    @UiThread
    public WeatherDayFragment_ViewBinding(final WeatherDayFragment target, View source) {
        super(target, source);
        target5 = target;
        target.weatherView = Utils.findRequiredViewAsType(source, R.id.weather_view, "field 'weatherView'", ZzWeatherView.class);
         View view = Utils.findRequiredView(source, R.id.ln_parent, "field 'lnParent' and method 'onClick'");
        target.lnParent = Utils.castView(view, R.id.ln_parent, "field 'lnParent'", ViewGroup.class);
        lnParentClickView = view;
        // The debouncing listener collapses taps that arrive in quick succession into a single
        // onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        WeatherDayFragment target = target5;
        // target5 is nulled on the first unbind, so a second call throws instead of clearing
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target5 = null;
            target.weatherView = null;
            target.lnParent = null;
            lnParentClickView.setOnClickListener(null);
            lnParentClickView = null;
            super.unbind();
        }
    }
}
