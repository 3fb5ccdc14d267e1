/*
 * Response bean that wraps a list of weather warning entries; each entry is a nested Lombok data
 * class holding one warning's level, content, issue time, province, signal type and city as
 * strings.
 */
package com.gardetor.bearsports.bean.weather;

import lombok.Data;

import java.util.List;

@Data
public class AlarmResponse {

    /**
     * One AlarmListBean per warning issued.
     */
    public List<AlarmListBean> alarmList;

    @Data
    public static class AlarmListBean {
        /**
         * 预警等级
         */
        public String signalLevel;
        /**
         * 预警内容
         */
        public String issueContent;
        /**
         * 预警发布时间
         */
        public String issueTime;
        /**
         * 预警发布单位所在省
         */
        public String province;
        /**
         * 预警信号类型名称
         */
        public String signalType;
        /**
         * 预警城市
         */
        public String city;

    }
}
