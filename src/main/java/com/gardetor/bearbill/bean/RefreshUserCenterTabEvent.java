package com.gardetor.bearbill.bean;

/**
 * EventBus event telling the tab pages to reload their content.
 */
public class RefreshUserCenterTabEvent {
}
