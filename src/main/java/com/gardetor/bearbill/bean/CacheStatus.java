package com.gardetor.bearbill.bean;

/**
 * @Description: 广告信息缓存状态
 */
public enum CacheStatus {
    ///默认状态
    NONE,
    //冗除状态  缓存后不展示 只缓存
    REQUEST_AND_CACHE,
    //请求展示
    REQUEST_AND_SHOW,
    //缓存完成
    CACHE_FINISH,
    //正在展示
    SHOWING,
}
