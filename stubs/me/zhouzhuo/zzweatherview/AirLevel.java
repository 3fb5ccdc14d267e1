// Stand-in for ZzWeatherView (com.github.zhouzhuo810:ZzWeatherView, not served): air quality levels.
package me.zhouzhuo.zzweatherview;

public enum AirLevel {
    EXCELLENT("优", 0xFF8DC63F),
    HIGH("良", 0xFFF4C73B),
    LIGHT("轻度", 0xFFF39A3B),
    MIDDLE("中度", 0xFFE85A4F),
    HIGH_MIDDLE("重度", 0xFFB0305C),
    POISONOUS("严重", 0xFF7E0023);

    private final String airLevelName;
    private final int color;

    AirLevel(String airLevelName, int color) {
        this.airLevelName = airLevelName;
        this.color = color;
    }

    public String getAirLevelName() {
        return airLevelName;
    }

    public int getColor() {
        return color;
    }
}
