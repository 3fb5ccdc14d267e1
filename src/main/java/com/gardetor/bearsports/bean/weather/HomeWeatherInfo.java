/*
 * Carries a weather summary in public fields, each tagged with a Jackson property description,
 * with Lombok generating accessors, equals/hashCode and both constructors. A no-arg instance
 * starts with preset values, except alarm and alarmCode, which stay null until set.
 */
package com.gardetor.bearsports.bean.weather;

import com.fasterxml.jackson.annotation.JsonPropertyDescription;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class HomeWeatherInfo {
    @JsonPropertyDescription("当前气温")
    public String currentTemperature = "28";
    @JsonPropertyDescription("最低气温")
    public String minTemperature = "18";
    @JsonPropertyDescription("最高气温")
    public String maxTemperature = "28";
    @JsonPropertyDescription("风向")
    public String windDirection = "东南方 16级";
    @JsonPropertyDescription("湿度")
    public String humidity = "88";
    @JsonPropertyDescription("天气")
    public String weather = "多云";
    @JsonPropertyDescription("天气Code")
    public String weatherCode = "01";
    @JsonPropertyDescription("提示")
    public String tips = "小心别被风吹走咯";
    @JsonPropertyDescription("空气质量")
    public int airQuality = 88;
    @JsonPropertyDescription("预警")
    public String alarm;
    @JsonPropertyDescription("预警Code")
    public String alarmCode;
    /**
     * Checks the ascending upper bounds 50, 100, 150, 200, 300 and 500 in turn and returns the
     * label of the first one airQuality fits under; e.g. 120 fails 50 and 100 but passes 150,
     * giving the third label. Negative values land in the first band, and anything above 500 gets
     * the fallback label.
     */
    public String getAirQualityDescribe(){
        if (airQuality<=50){
            return "优";
        }else if (airQuality<=100){
            return "良";
        }else if (airQuality<=150){
            return "轻度";
        }else if (airQuality<=200){
            return "中度";
        }else if (airQuality<=300){
            return "重度";
        }else if (airQuality<=500){
            return "严重";
        }
        return "未知";
    }
}
