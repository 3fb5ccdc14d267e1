package com.gardetor.bearbill.bean;

/**
 * EventBus event "refresh tab": 1 offline steps, 2 guide finished the first time, 3 guide
 * finished, 4 web page.
 */
public class RefreshTabEvent {
    public int value;

    public RefreshTabEvent(int type) {
        this.value = type;
    }

    public int getValue() {
        return value;
    }
}
