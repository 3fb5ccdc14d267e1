/*
 * Binds the single tvCity view of a CitySelectAdapter row. The constructor finds tv_city in the
 * row and stores it on the holder, failing if it is missing or not a TextView. unbind clears the
 * field and the target reference.
 */
package com.gardetor.bearbill.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.gardetor.bearbill.R;

public class CitySelectAdapter$ViewHolder_ViewBinding implements Unbinder {
    public CitySelectAdapter.ViewHolder b;

    @UiThread
    public CitySelectAdapter$ViewHolder_ViewBinding(CitySelectAdapter.ViewHolder target, View source) {
        this.b = target;
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CitySelectAdapter.ViewHolder target = this.b;
        // The target is cleared on the first unbind, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.b = null;
            target.tvCity = null;
        }
    }
}
