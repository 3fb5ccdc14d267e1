/*
 * Attaches the nine views of a CityManagerAdapter row to the holder's public fields and detaches
 * them again. It pairs with the ButterKnife.bind call in the holder's constructor. The constructor
 * looks up each id in the row view and casts it to the field's type, failing with the quoted field
 * name if a view is missing or has the wrong type. unbind nulls every field and the stored target,
 * so the holder no longer references the row's views.
 */
package com.gardetor.bearbill.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.gardetor.bearbill.R;

public class CityManagerAdapter$ViewHolder_ViewBinding implements Unbinder {
    public CityManagerAdapter.ViewHolder b;

    @UiThread
    public CityManagerAdapter$ViewHolder_ViewBinding(CityManagerAdapter.ViewHolder target, View source) {
        // The target is stored first so unbind can later find and clear it.
        this.b = target;
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.lnArea = Utils.findRequiredViewAsType(source, R.id.ln_area, "field 'lnArea'", LinearLayout.class);
        target.tvAdCode = Utils.findRequiredViewAsType(source, R.id.tv_ad_code, "field 'tvAdCode'", TextView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
        target.ivDayWeather = Utils.findRequiredViewAsType(source, R.id.iv_day_weather, "field 'ivDayWeather'", ImageView.class);
        target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.ivSort = Utils.findRequiredViewAsType(source, R.id.iv_sort, "field 'ivSort'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CityManagerAdapter.ViewHolder target = this.b;
        // The target is cleared on the first unbind, so a second call throws instead of nulling
        // fields on a holder that is already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.b = null;
            target.tvArea = null;
            target.lnArea = null;
            target.tvAdCode = null;
            target.tvCity = null;
            target.tvAttention = null;
            target.ivDayWeather = null;
            target.tvTemperature = null;
            target.ivDelete = null;
            target.ivSort = null;
        }
    }
}
