/*
 * Attaches the three views of a CityAllAdapter city-row holder and detaches them again. The
 * constructor finds tv_first and tv_city as TextViews and line as a plain View, failing with the
 * quoted field name if one is missing. unbind nulls every field and the stored target.
 */
package com.gardetor.bearbill.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.gardetor.bearbill.R;

public class CityAllAdapter$ViewHolder_ViewBinding implements Unbinder {
    public CityAllAdapter.ViewHolder b;

    @UiThread
    public CityAllAdapter$ViewHolder_ViewBinding(CityAllAdapter.ViewHolder target, View source) {
        this.b = target;
        target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvFirst'", TextView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CityAllAdapter.ViewHolder target = this.b;
        // The target is cleared on the first unbind, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.b = null;
            target.tvFirst = null;
            target.tvCity = null;
            target.line = null;
        }
    }
}
