/*
 * Binds IndexFragment's six views from the inflated layout after the parent binding has run, and
 * clears them again on unbind.
 */
package com.gardetor.bearbill.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.Utils;

import com.gardetor.bearbill.R;

public class IndexFragment_ViewBinding extends HomeLayoutFragment_ViewBinding {
    public IndexFragment target;

    @UiThread
    public IndexFragment_ViewBinding(IndexFragment target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type; the quoted field
        // name is used in that error.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
        target.vpIndex = Utils.findRequiredViewAsType(source, R.id.vp_index, "field 'vpIndex'", ViewPager2.class);
        target.lnIndexOne = Utils.findRequiredViewAsType(source, R.id.ln_index_one, "field 'lnIndexOne'", LinearLayout.class);
        target.lnIndicator = Utils.findRequiredViewAsType(source, R.id.ln_indicator, "field 'lnIndicator'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Nulls the target and every bound field before the parent unbind, so a second call finds
        // no target and throws. IndexFragment's null check on lnIndicator depends on these fields
        // being cleared.
        IndexFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.ivLogo = null;
            target.tvTitle = null;
            target.tvDescribe = null;
            target.vpIndex = null;
            target.lnIndexOne = null;
            target.lnIndicator = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
