package com.gardetor.bearsports.bean.weather;

import lombok.Data;

@Data
public class SortYhBean {
    public Long order;
    public String key;
    public Integer icon;
    public YhBean yhBean;

    /**
     * A set icon wins; otherwise key, upper-cased, must name a YhType constant or valueOf throws.
     */
    public Integer getIcon() {
        if (icon == null && key != null) {
            return YhType.valueOf(key.toUpperCase()).getIcon();
        }
        return icon;
    }

    public String getName() {
        if (key != null) {
            return YhType.valueOf(key.toUpperCase()).getName();
        }
        return "";
    }
}
