package com.gardetor.bearbill.util.calendar;

import java.io.Serializable;

/**
 * One calendar reminder handed over by a web page (see CalendarInfo): what to write into the
 * system calendar.
 */
public class CalendarEvent implements Serializable {
    public String title;
    public String description;
    /** Start and end, in epoch millis. */
    public long startTime;
    public long endTime;
    /** Minutes before the start at which the reminder fires. */
    public int remindMinutes;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getRemindMinutes() {
        return remindMinutes;
    }

    public void setRemindMinutes(int remindMinutes) {
        this.remindMinutes = remindMinutes;
    }
}
