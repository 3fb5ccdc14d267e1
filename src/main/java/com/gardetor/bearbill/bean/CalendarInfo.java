/*
 * Serializable holder for a list of CalendarEvent entries plus two callback strings, one named for
 * finishing and one for refusal. The accessors read and write the fields directly, with no copying
 * or null checks, so callers share the same list instance.
 */
package com.gardetor.bearbill.bean;

import com.gardetor.bearbill.util.calendar.CalendarEvent;

import java.io.Serializable;
import java.util.List;

public class CalendarInfo implements Serializable {
    public String callback_finish_js;
    public String callback_refuse_js;
    public List<CalendarEvent> data;

    public String getCallback_finish_js() {
        return callback_finish_js;
    }

    public String getCallback_refuse_js() {
        return callback_refuse_js;
    }

    public List<CalendarEvent> getData() {
        return data;
    }

    public void setCallback_finish_js(String callback_finish_js) {
        this.callback_finish_js = callback_finish_js;
    }

    public void setCallback_refuse_js(String callback_refuse_js) {
        this.callback_refuse_js = callback_refuse_js;
    }

    public void setData(List<CalendarEvent> data) {
        this.data = data;
    }
}
