package com.gardetor.bearbill.bean;

/**
 * EventBus event posted when a reward dialog closes.
 */
public class RewardDialogCloseEvent {
    public int type;
}
