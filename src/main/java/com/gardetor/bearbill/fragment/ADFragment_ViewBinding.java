/*
 * Links the fragment's ad container to the inflated view. The constructor finds fl_ad_container in
 * the source view and stores it in the fragment's field. unbind clears that field and throws if
 * called a second time.
 */
package com.gardetor.bearbill.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.gardetor.bearbill.R;

public class ADFragment_ViewBinding implements Unbinder {
    public ADFragment target;

    @UiThread
    public ADFragment_ViewBinding(ADFragment target, View source) {
        this.target = target;

        target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'flAdContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ADFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flAdContainer = null;
    }
}
