/*
 * Holds one zodiac sign's daily reading as a bean whose Jackson descriptions document each JSON
 * property, and whose field initializers yield a fully filled sample object when the no-argument
 * constructor is used; Lombok generates accessors, equals, hashCode, toString and both
 * constructors.
 */
package com.gardetor.bearsports.bean.calendar;

import com.fasterxml.jackson.annotation.JsonPropertyDescription;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-arguments constructor takes the fields in declaration order and replaces every
 * initializer below, so reordering or inserting fields changes its parameter list for callers.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CashCalendarSimpleConstellation {

    @JsonPropertyDescription("星座")
    public String constellation = "白羊座";
    @JsonPropertyDescription("星座日期")
    public String constellationDesc = "3.21-4.19";
    @JsonPropertyDescription("星座属性")
    public String constellationAttributes = "火象星座";
    @JsonPropertyDescription("总分0-100")
    public Integer totalScore = 100;
    @JsonPropertyDescription("超越0-100")
    public Integer totalBeyond = 99;

    @JsonPropertyDescription("爱情总分")
    public Integer loveScore = 98;
    @JsonPropertyDescription("事业总分")
    public Integer workScore = 99;
    @JsonPropertyDescription("财富总分")
    public Integer wealthScore = 89;
    @JsonPropertyDescription("评价详情")
    public String scoreDesc = "活力充沛，在许多时候你都能有积极踊跃的表现，偶尔你需要去适应为众人目光聚集的焦点。倘若有上司、长辈在场的情况下，则应避免锋芒太露。";
    @JsonPropertyDescription("综合运势1-5")
    public Integer fortune = 4;
    @JsonPropertyDescription("匹配星座")
    public String match = "水瓶座";

    @JsonPropertyDescription("幸运数")
    public String luckyNumber = "9";
    @JsonPropertyDescription("幸运色")
    public String luckyColor = "苔藓绿";
}
