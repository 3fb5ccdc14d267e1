package com.gardetor.bearbill.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.gardetor.bearbill.R;
import com.gardetor.bearbill.widget.FlutteringLayout;

/**
 * Binds only flutteringLayout. unbind nulls it and throws if called a second time.
 */
public class IconFragment_ViewBinding implements Unbinder {
    public IconFragment target;

    @UiThread
    public IconFragment_ViewBinding(IconFragment target, View source) {
        this.target = target;
        target.flutteringLayout = Utils.findRequiredViewAsType(source, R.id.flutteringLayout, "field 'flutteringLayout'", FlutteringLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        IconFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.flutteringLayout = null;
    }
}
