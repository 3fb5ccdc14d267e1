/*
 * Extends the cash-task home response with weather home-page data: two banner values, a city code,
 * today's weather, hourly weather entries and recently clicked index entries. Equality and hashing
 * include the inherited fields.
 */
package com.gardetor.bearsports.bean.weather;

import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.gardetor.bearsports.bean.task.CashTaskHomeResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class CashTaskWeatherHomeResponse extends CashTaskHomeResponse {

    /**
     * Both banners are held as Long values, not as banner objects.
     */
    @JsonPropertyDescription("头部Banner1")
    public Long bannerTop;

    @JsonPropertyDescription("头部Banner2")
    public Long bannerBottom;

    /**
     * 城市代码
     */
    @JsonPropertyDescription("城市代码")
    public String adCode;

    /**
     * 今日天气
     */
    @JsonPropertyDescription("今日天气")
    public HomeWeatherInfo todayWeather;

    /**
     * 24小时天气
     */
    @JsonPropertyDescription("24小时天气")
    public List<TimeWeatherInfo> twentyFourHours;

    /**
     * The description says three entries, but the list type sets no size limit.
     */
    @JsonPropertyDescription("最近点击的三个指数列表")
    public List<SortYhBean> indexList;
}
