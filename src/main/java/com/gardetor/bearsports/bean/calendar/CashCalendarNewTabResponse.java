/*
 * Bundles what one calendar tab shows for a date: the user, the lunar date, year labels, suitable
 * and unsuitable activities with their details, lucky and unlucky times, the day's weather and the
 * zodiac.
 */
package com.gardetor.bearsports.bean.calendar;

import com.gardetor.bearsports.bean.user.SimpleUser;
import com.gardetor.bearsports.bean.weather.HomeWeatherInfo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * The all-args constructor takes the twelve fields in declaration order, so reordering the fields
 * changes its parameter order.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CashCalendarNewTabResponse {

    /**
     * 用户信息
     */
    public SimpleUser simpleUser;

    /**
     * 日期
     */
    public String date;

    /**
     * 农历
     */
    public String lunar;

    /**
     * 所属年份
     */
    public List<String> years;

    /**
     * 宜
     */
    public List<String> suitable;

    /**
     * 不宜
     */
    public List<String> avoid;

    /**
     * 宜详情
     */
    public List<CalendarDataArea> suitableData;

    /**
     * 不宜详情
     */
    public List<CalendarDataArea> avoidData;

    /**
     * 吉时
     */
    public List<String> luck;

    /**
     * 凶时
     */
    public List<String> danger;

    /**
     * 当天天气
     */
    public HomeWeatherInfo todayWeather;

    /**
     * 生肖
     */
    public String zodiac;

    /**
     * The generated equals calls this on the other object.
     */
    public boolean canEqual(Object o) {
        return o instanceof CashCalendarNewTabResponse;
    }
}
