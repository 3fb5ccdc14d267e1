/*
 * Serializable city record holding names, region codes, a sort position and a follow flag. Lombok
 * adds the accessors, and the two constructors build it either empty or from everything except the
 * weather fields.
 */
package com.gardetor.bearbill.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 城市信息
 */
@Setter
@Getter
public class CityInfo implements Serializable {
    //城市名称
    public String cityName;

    //城市拼音
    public String cityPinYin;

    //城市编码
    public String adCode;

    //城市编码
    public String cityCode;

    //区域名称
    public String areaName;

    //排序字段
    public int orderNo;

    //是否关注
    public int isAttention;

    //温度
    public String temperature;

    //天气编码
    public String weatherCode;

    /**
     * Leaves temperature and weatherCode null, so callers must set those separately through their
     * setters.
     */
    public CityInfo(String cityName, String cityPinYin, String adCode, String cityCode, String areaName, int orderNo, int
            isAttention) {
        this.cityName = cityName;
        this.cityPinYin = cityPinYin;
        this.adCode = adCode;
        this.cityCode = cityCode;
        this.areaName = areaName;
        this.orderNo = orderNo;
        this.isAttention = isAttention;
    }

    public CityInfo() {
    }
}
