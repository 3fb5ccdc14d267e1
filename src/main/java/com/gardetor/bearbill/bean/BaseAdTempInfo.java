/*
 * Mutable pair of a ViewGroup and an int width, with plain accessors and no checks; unset fields
 * stay null and zero.
 */
package com.gardetor.bearbill.bean;

import android.view.ViewGroup;

public class BaseAdTempInfo {
    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    public ViewGroup viewGroup;
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int width;
}
