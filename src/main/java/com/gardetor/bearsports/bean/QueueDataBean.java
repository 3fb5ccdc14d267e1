package com.gardetor.bearsports.bean;

/**
 * One entry of the popup queue: tag names the dialog, data is its JSON arguments, url a page to
 * open, and a lower priority number is shown first.
 */
public class QueueDataBean {
    private String tag;
    private String data;
    private String url;
    private int priority;

    public QueueDataBean() {
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
