package com.gardetor.bearbill.bean;

/**
 * 事件：
 * 广告控件显示 - SHOW,
 * 广告控件点击 - CLICK,
 * 广告关闭 - CLOSE
 * 看视频任务完成 - COMPLETE,
 * 广告加载失败 - ERROR，加载失败
 * 广告 - REFRESH
 * 广告 - ADD_VIEW
 *  @package com.gardetor.bearbill.bean
 */
public enum CallBackType {
    /**
     * Code using ordinal() depends on this order, so add new events at the end.
     */
    SHOW,
    CLICK,
    CLOSE,
    COMPLETE,
    ERROR,
    REFRESH,
    ADD_VIEW;

}
