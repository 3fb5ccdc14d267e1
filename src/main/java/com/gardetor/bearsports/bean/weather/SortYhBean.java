package com.gardetor.bearsports.bean.weather;

import lombok.Data;

@Data
public class SortYhBean implements java.io.Serializable {
    public Long order;
    public String key;
    public Integer icon;
    public YhBean yhBean;

    /**
     * A set icon wins; otherwise key, upper-cased, must name a YhType constant or valueOf throws.
     */
    public Integer getIcon() {
        if (icon == null && key != null) {
            return YhType.valueOf(key.replaceAll("([a-z])([A-Z])", "$1_$2").toUpperCase()).getIcon();
        }
        return icon;
    }

    public String getName() {
        if (key != null) {
            return YhType.valueOf(key.replaceAll("([a-z])([A-Z])", "$1_$2").toUpperCase()).getName();
        }
        return "";
    }
}
