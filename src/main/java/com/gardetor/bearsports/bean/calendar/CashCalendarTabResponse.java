/*
 * Holds the data returned for a calendar tab: a user summary, date strings, year and
 * suitable/avoid string lists, the current time, and two lists of calendar areas.
 */
package com.gardetor.bearsports.bean.calendar;

import com.gardetor.bearsports.bean.user.SimpleUser;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * Lombok generates the accessors, equals, hashCode and toString; the all-args constructor takes
 * fields in declaration order, so reordering them changes its signature.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CashCalendarTabResponse {

    public SimpleUser simpleUser;

    public String date;

    public String dateDesc;

    public List<String> years;

    public List<String> suitable;

    public List<String> avoid;

    public String currentTime;

    public List<CalendarDataArea> timeAreas;

    public List<CalendarDataArea> dataAreas;


}
