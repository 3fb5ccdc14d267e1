package com.gardetor.bearsports.bean.weather;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * 当日天气情况详情
 *
 */
@Data
public class BaseWeatherDayInfo {

    /**
     * 晚间天气编号
     */
    @JsonProperty(value = "night_weather_code")
    public String nightWeatherCode;

    /**
     * 当天天气描述
     */
    @JsonProperty(value = "day_weather")
    public String dayWeather;

    /**
     * 夜间天气描述
     */
    @JsonProperty(value = "night_weather")
    public String nightWeather;

    /**
     * 夜间风力等级
     */
    @JsonProperty(value = "night_wind_power")
    public String nightWindPower;

    /**
     * 当天风力等级
     */
    @JsonProperty(value = "day_wind_power")
    public String dayWindPower;

    /**
     * 当天天气编号
     */
    @JsonProperty(value = "day_weather_code")
    public String dayWeatherCode;

    /**
     * 白天天气描述图片
     */
    @JsonProperty(value = "day_weather_pic")
    public String dayWeatherPic;

    /**
     * 夜间气温
     */
    @JsonProperty(value = "night_air_temperature")
    public String nightAirTemperature;

    /**
     * 当日风向编号
     */
    @JsonProperty(value = "day_wind_direction")
    public String dayWindDirection;

    /**
     * 当日气温
     */
    @JsonProperty(value = "day_air_temperature")
    public String dayAirTemperature;

    /**
     * 夜间风向编号
     */
    @JsonProperty(value = "night_wind_direction")
    public String nightWindDirection;

    /**
     * 夜间天气描述图片
     */
    @JsonProperty(value = "night_weather_pic")
    public String nightWeatherPic;
}
