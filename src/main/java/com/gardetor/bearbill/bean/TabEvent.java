package com.gardetor.bearbill.bean;

/**
 * Shows or hides the dark overlay over the main tab bar while the page at position is current.
 * alpha is a 0-1 fraction, null keeps the current colour.
 */
public class TabEvent {
    public boolean isShow;
    public int position;
    public Float alpha;

    public TabEvent(boolean isShow, int position, Float alpha) {
        this.isShow = isShow;
        this.position = position;
        this.alpha = alpha;
    }
}
