/*
 * Carries a day's calendar summary as a Jackson-described Lombok bean; unlike the sign bean, every
 * field is null after the no-argument constructor.
 */
package com.gardetor.bearsports.bean.calendar;

import com.fasterxml.jackson.annotation.JsonPropertyDescription;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class CashCalendarSimpleReport {

  @JsonPropertyDescription("农历日期")
  public String lunarCalendar;
  @JsonPropertyDescription("当前日期")
  public String currentDate;
  @JsonPropertyDescription("日期描述")
  public String dateDesc;
  @JsonPropertyDescription("岁次")
  public List<String> years;
  /**
   * The 0-100 range is only stated in the description; nothing here enforces it.
   */
  @JsonPropertyDescription("总分0-100")
  public Integer totalScore;
  @JsonPropertyDescription("超越0-100")
  public Integer totalBeyond;
  @JsonPropertyDescription("宜")
  public List<String> suitable;
  @JsonPropertyDescription("忌")
  public List<String> avoid;
}
