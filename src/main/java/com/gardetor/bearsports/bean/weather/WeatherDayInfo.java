/*
 * Jackson-mapped holder for one day of weather data that adds an index group and a list of
 * three-hour forecast entries to BaseWeatherDayInfo. Lombok @Data generates accessors, equals and
 * hashCode, and @JsonProperty maps snake_case JSON keys onto camelCase fields.
 */
package com.gardetor.bearsports.bean.weather;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WeatherDayInfo extends BaseWeatherDayInfo {
    public IndexBean index;
    public String jiangshui;
    @JsonProperty("air_press")
    public String airPress;
    /**
     * A Java field name cannot start with a digit, so the JSON key is mapped explicitly; the list
     * stays null when the key is absent.
     */
    @JsonProperty("3hourForcast")
    public List<threeHourForcastBean> threeHourForcast;
    @JsonProperty("sun_begin_end")
    public String sunBeginEnd;
    public String ziwaixian;
    public Integer weekday;
    public String day;

    /**
     * Lombok's generated equals calls canEqual on the other object, so only WeatherDayInfo
     * instances can compare equal.
     */
    @Override
    public boolean canEqual(Object o) {
        return o instanceof WeatherDayInfo;
    }

    @Data
    public static class IndexBean {
        public YhBean yh;
        public YhBean ls;
        public YhBean clothes;
        public YhBean dy;
        public YhBean sports;
        public YhBean travel;
        public YhBean beauty;
        public YhBean xq;
        public YhBean hc;
        public YhBean zs;
        public YhBean cold;
        public YhBean gj;
        public YhBean comfort;
        public YhBean uv;
        public YhBean cl;
        public YhBean glass;
        public YhBean aqi;
        public YhBean ac;
        @JsonProperty("wash_car")
        public YhBean washCar;
        public YhBean mf;
        public YhBean ag;
        public YhBean pj;
        public YhBean nl;
        public YhBean pk;

        /**
         * Written by hand, so Lombok's generated equals uses this canEqual instead of its own.
         */
        public boolean canEqual(Object o) {
            return o instanceof IndexBean;
        }
    }

    @Data
    public static class threeHourForcastBean {
        @JsonProperty("wind_direction")
        public String windDirection;
        public String precip;
        @JsonProperty("temperature_max")
        public String temperatureMax;
        @JsonProperty("wind_power")
        public String windPower;
        @JsonProperty("weather_pic")
        public String weatherPic;
        public String weather;
        @JsonProperty("temperature_min")
        public String temperatureMin;
        public String hour;
        public String temperature;

        public boolean canEqual(Object o) {
            return o instanceof threeHourForcastBean;
        }
    }
}
