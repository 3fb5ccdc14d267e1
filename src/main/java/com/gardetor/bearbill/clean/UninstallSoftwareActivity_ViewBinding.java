/*
 * Wires the activity's annotated view fields to views found by id in a source view, and unbind
 * clears them again. The one-argument constructor uses the window's decor view as the source, and
 * unbind may be called once only.
 */
package com.gardetor.bearbill.clean;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.gardetor.bearbill.R;

/**
 * 应用卸载
 */

public class UninstallSoftwareActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which marks the bindings as cleared.
     */
    private UninstallSoftwareActivity target;

    @UiThread
    public UninstallSoftwareActivity_ViewBinding(UninstallSoftwareActivity target) {
        // Looks views up in the whole window hierarchy, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UninstallSoftwareActivity_ViewBinding(UninstallSoftwareActivity target, View source) {
        this.target = target;

        // Fails at bind time, naming the field, if an id is missing or its view has the wrong
        // type.
        target.modifyBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.modify_back, "field 'modifyBack'", ImageView.class);
        target.modifyTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.modify_title, "field 'modifyTitle'", TextView.class);
        target.tvSort = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
        target.ivArr = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_arr, "field 'ivArr'", ImageView.class);
        target.lnSort = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ln_sort, "field 'lnSort'", LinearLayout.class);
        target.modifyTopRl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.modify_top_rl, "field 'modifyTopRl'", FrameLayout.class);
        target.tvTotalApp = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_total_app, "field 'tvTotalApp'", TextView.class);
        target.rvAppList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_app_list, "field 'rvAppList'", RecyclerView.class);
        target.tvUnStall = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_un_stall, "field 'tvUnStall'", TextView.class);
        target.lnTotal = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ln_total, "field 'lnTotal'", LinearLayout.class);
        target.tvTotalSpace = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_total_space, "field 'tvTotalSpace'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UninstallSoftwareActivity target = this.target;
        // A second unbind is rejected instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references keeps the activity from holding on to the inflated views
        // after unbind.
        target.modifyBack = null;
        target.modifyTitle = null;
        target.tvSort = null;
        target.ivArr = null;
        target.lnSort = null;
        target.modifyTopRl = null;
        target.tvTotalApp = null;
        target.rvAppList = null;
        target.tvUnStall = null;
        target.lnTotal = null;
        target.tvTotalSpace = null;
    }
}
