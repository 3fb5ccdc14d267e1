package com.gardetor.bearsports.bean.weather;

import lombok.Data;

@Data
public class SortYhBean implements java.io.Serializable {
    public Long order;
    public String key;
    public Integer icon;
    public YhBean yhBean;

    /**
     * A set icon wins; otherwise key must name a YhType (see YhType.fromKey) or this throws.
     */
    public Integer getIcon() {
        if (icon == null && key != null) {
            return YhType.fromKey(key).getIcon();
        }
        return icon;
    }

    public String getName() {
        if (key != null) {
            return YhType.fromKey(key).getName();
        }
        return "";
    }
}
