/*
 * Plain data holder for one calendar day, with Lombok generating getters and setters for every
 * field.
 */
package com.gardetor.bearbill.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class CalendarResult {
    public List<String> avoid;
    public String currentTime;
    public List<CalendarType> dataAreas;
    public String date;
    public String dateDesc;
    public int spaceId;
    public List<String> suitable ;
    public List<CalendarType> timeAreas;

    /**
     * This is a non-static inner class, so creating one needs an enclosing CalendarResult
     * instance.
     */
    @Setter
    @Getter
    public class CalendarType{
        public String data;
        public String title;
    }
}
