/*
 * Holds the weather for one time slot: its time, weather code and temperature as strings, plus a
 * flag marking the current slot, with Lombok generating accessors and equals/hashCode.
 */
package com.gardetor.bearsports.bean.weather;

import com.fasterxml.jackson.annotation.JsonPropertyDescription;

import lombok.Data;

@Data
public class TimeWeatherInfo {
    @JsonPropertyDescription("时间")
    public String time;
    @JsonPropertyDescription("天气code")
    public String weatherCode;
    @JsonPropertyDescription("温度")
    public String temperature;
    @JsonPropertyDescription("是否当前时间")
    public boolean isCurrentTime;
}
