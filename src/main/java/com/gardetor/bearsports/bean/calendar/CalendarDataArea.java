/*
 * Holds one titled calendar detail entry; Lombok generates accessors, equals, hashCode and
 * toString.
 */
package com.gardetor.bearsports.bean.calendar;

import lombok.Data;

@Data
public class CalendarDataArea {
    public CalendarDataArea() {
    }

    public CalendarDataArea(String title, String data) {
        this.title = title;
        this.data = data;
    }

    /**
     * The generated equals calls this on the other object before it compares fields.
     */
    public boolean canEqual(Object o) {
        return o instanceof CalendarDataArea;
    }

    /**
     * 标题
     */
    public String title;

    /**
     * 内容
     */
    public String data;
}
