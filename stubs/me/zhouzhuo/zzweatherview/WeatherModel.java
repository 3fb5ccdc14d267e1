// Stand-in for ZzWeatherView (com.github.zhouzhuo810:ZzWeatherView, not served): one day of the forecast chart.
package me.zhouzhuo.zzweatherview;

public class WeatherModel {
    private String date;
    private String week;
    private String dayWeather;
    private int dayTemp;
    private int nightTemp;
    private String nightWeather;
    private int dayPic;
    private int nightPic;
    private String windOrientation;
    private String windLevel;
    private AirLevel airLevel;

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getWeek() { return week; }
    public void setWeek(String week) { this.week = week; }
    public String getDayWeather() { return dayWeather; }
    public void setDayWeather(String dayWeather) { this.dayWeather = dayWeather; }
    public int getDayTemp() { return dayTemp; }
    public void setDayTemp(int dayTemp) { this.dayTemp = dayTemp; }
    public int getNightTemp() { return nightTemp; }
    public void setNightTemp(int nightTemp) { this.nightTemp = nightTemp; }
    public String getNightWeather() { return nightWeather; }
    public void setNightWeather(String nightWeather) { this.nightWeather = nightWeather; }
    public int getDayPic() { return dayPic; }
    public void setDayPic(int dayPic) { this.dayPic = dayPic; }
    public int getNightPic() { return nightPic; }
    public void setNightPic(int nightPic) { this.nightPic = nightPic; }
    public String getWindOrientation() { return windOrientation; }
    public void setWindOrientation(String windOrientation) { this.windOrientation = windOrientation; }
    public String getWindLevel() { return windLevel; }
    public void setWindLevel(String windLevel) { this.windLevel = windLevel; }
    public AirLevel getAirLevel() { return airLevel; }
    public void setAirLevel(AirLevel airLevel) { this.airLevel = airLevel; }
}
