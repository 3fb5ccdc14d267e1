package com.gardetor.bearsports.bean.weather;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 当日天气情况详情
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class FutureWeatherDayInfo extends BaseWeatherDayInfo {

    /**
     * 日期
     */
    public String daytime;

    /**
     * 小区id
     */
    public String areaid;

    /**
     * 小区代码
     */
    public String areaCode;

    /**
     * 小区名称
     */
    public String area;
}
