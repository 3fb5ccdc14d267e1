/*
 * Carries one ad callback: the ad's space key, a callback string and its CallBackType, with
 * Lombok-made accessors and an all-fields constructor.
 */
package com.gardetor.bearbill.bean;

import com.fasterxml.jackson.annotation.JsonPropertyDescription;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * @Description: 广告回调信息
 */
@Data
@AllArgsConstructor
public class AdCallbackInfo {

    @JsonPropertyDescription("广告ID 为唯一的主键")
    public String spaceId;
    @JsonPropertyDescription("回调")
    public String callBack;
    @JsonPropertyDescription("回调类型")
    public CallBackType type;

}
