/*
 * Attaches the two views of a CityAllAdapter grid-row holder and detaches them again. The
 * constructor finds tv_hot_city and rv_hot_city in the row and stores them on the holder, failing
 * with the quoted field name if either is missing or of the wrong type. unbind nulls both fields
 * and the target.
 */
package com.gardetor.bearbill.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.gardetor.bearbill.R;

public class CityAllAdapter$HotViewHolder_ViewBinding implements Unbinder {
    public CityAllAdapter.HotViewHolder b;

    @UiThread
    public CityAllAdapter$HotViewHolder_ViewBinding(CityAllAdapter.HotViewHolder target, View source) {
        this.b = target;
        target.tvHotCity = Utils.findRequiredViewAsType(source, R.id.tv_hot_city, "field 'tvHotCity'", TextView.class);
        target.rvHotCity = Utils.findRequiredViewAsType(source, R.id.rv_hot_city, "field 'rvHotCity'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CityAllAdapter.HotViewHolder target = this.b;
        // The target is cleared on the first unbind, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.b = null;
            target.tvHotCity = null;
            target.rvHotCity = null;
        }
    }
}
