/*
 * Connects the dialog's six view fields to the inflated layout. The constructor finds each view by
 * id, casts it to the field's type, and throws if a view is missing. unbind nulls every field and
 * refuses a second call.
 */
package com.gardetor.bearbill.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.gardetor.bearbill.R;

public class AddressTipFragment_ViewBinding implements Unbinder {
    public AddressTipFragment target;

    @UiThread
    public AddressTipFragment_ViewBinding(AddressTipFragment target, View source) {
        // The target is kept so unbind can reach the same fragment after the view is gone.
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        target.tvPositive = Utils.findRequiredViewAsType(source, R.id.tv_positive, "field 'tvPositive'", TextView.class);
        target.tvNegative = Utils.findRequiredViewAsType(source, R.id.tv_negative, "field 'tvNegative'", TextView.class);
        target.lnContent = Utils.findRequiredViewAsType(source, R.id.ln_content, "field 'lnContent'", LinearLayout.class);
        target.tvAddressLogo = Utils.findRequiredViewAsType(source, R.id.tv_address_logo, "field 'tvAddressLogo'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressTipFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a repeated unbind fails at the check above instead of
        // clearing the fields twice.
        this.target = null;

        target.tvTitle = null;
        target.tvSubTitle = null;
        target.tvPositive = null;
        target.tvNegative = null;
        target.lnContent = null;
        target.tvAddressLogo = null;
    }
}
