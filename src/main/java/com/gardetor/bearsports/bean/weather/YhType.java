/*
 * Lists the weather index kinds the screens show, each with a server code, a display name, a sort
 * position and an Android mipmap icon id. getYhList returns every constant sorted by that
 * position. fromKey maps a server key to a constant by turning camel case into the constant's
 * upper snake name.
 */
package com.gardetor.bearsports.bean.weather;

import com.gardetor.bearbill.R;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.stream.Collectors;

public enum YhType {
    /**
     * Order values run 1 to 22 in declaration order, so sorting by order leaves this sequence as
     * it is. A new constant should get an order of its own; on a tie the stable sort keeps
     * declaration order.
     */
    CLOTHES("clothes", "穿衣指数", 1, R.mipmap.icon_clothes),
    LS("ls", "晾晒指数", 2, R.mipmap.icon_ls),
    AG("ag", "过敏指数", 3, R.mipmap.icon_ag),
    AQI("aqi", "空气质量指数", 4, R.mipmap.icon_aqi),
    UV("uv", "紫外线", 5, R.mipmap.icon_uv),
    WASH_CAR("washCar", "洗车", 6, R.mipmap.icon_wash_car),
    GLASS("glass", "太阳镜", 7, R.mipmap.icon_glass),
    CL("cl", "晨练指数", 8, R.mipmap.icon_cl),
    PK("pk", "放风筝指数", 9, R.mipmap.icon_pk),
    DY("dy", "钓鱼指数", 10, R.mipmap.icon_dy),
    ZS("zs", "中暑指数", 11, R.mipmap.icon_zs),
    COLD("cold", "感冒", 12, R.mipmap.icon_cold),
    TRAVEL("travel", "旅游", 13, R.mipmap.icon_travel),
    HC("hc", "划船指数", 14, R.mipmap.icon_hc),
    GJ("gj", "逛街指数", 15, R.mipmap.icon_gj),
    BEAUTY("beauty", "化妆指数", 16, R.mipmap.icon_beauty),
    YH("yh", "约会指数", 17, R.mipmap.icon_yh),
    AC("ac", "空调控制", 18, R.mipmap.icon_ac),
    PJ("pj", "啤酒指数", 19, R.mipmap.icon_pj),
    NL("nl", "夜生活指数", 20, R.mipmap.icon_nl),
    XQ("xq", "心情指数", 21, R.mipmap.icon_xq),
    MF("mf", "美发指数", 22, R.mipmap.icon_mf);

    /**
     * 指数类型
     */
    public String code;

    /**
     * 指数名称
     */
    public String name;

    /**
     * 指数排列顺序
     */
    public Integer order;

    /**
     * icon图标
     */
    public Integer icon;

    /**
     * Builds a new list on each call. EnumSet yields the constants in declaration order, and the
     * sort then arranges them by order. Every order here is non-null, so the comparator never
     * unboxes a null.
     */
    public static List<YhType> getYhList() {
        return EnumSet.allOf(YhType.class).stream().sorted(Comparator.comparing(YhType::getOrder)).collect(Collectors.toList());
    }

    /**
     * The type named by a server key such as "clothes", "washCar" or "wash_car" (camel case is split
     * at each lower-upper step, then upper-cased); an unknown key makes valueOf throw
     * IllegalArgumentException.
     */
    public static YhType fromKey(String key) {
        // The match is on the constant name, not the code field. Each code here converts back to
        // its own constant, for example "washCar" becomes "wash_Car" and then WASH_CAR. A null key
        // throws NullPointerException at replaceAll.
        return valueOf(key.replaceAll("([a-z])([A-Z])", "$1_$2").toUpperCase());
    }

    YhType(String code, String name, Integer order, Integer icon) {
        this.code = code;
        this.name = name;
        this.order = order;
        this.icon = icon;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public Integer getOrder() {
        return order;
    }

    public Integer getIcon() {
        return icon;
    }
}
