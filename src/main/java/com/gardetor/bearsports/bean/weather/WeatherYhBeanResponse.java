/*
 * Holds a list of sorted index entries, with accessors, equals, hashCode and toString added by
 * Lombok's @Data.
 */
package com.gardetor.bearsports.bean.weather;

import java.util.List;

import lombok.Data;

@Data
public class WeatherYhBeanResponse {

    public List<SortYhBean> yhBeanList;

}
