/*
 * Mutable snapshot of a located position: latitude and longitude plus the resolved city, city and
 * area codes and point name, exposed through hand-written getters and setters.
 */
package com.gardetor.bearbill.bean;

public class LocationInfo {
    //当前定位纬度信息
    public Double lat;

    //当前定位经度信息
    public Double lon;

    //城市
    public String city ="";

    //城市编码
    public String cityCode = "";

    //定位点名称
    public String poiName ="";

    //地区编码
    public String adCode = "";

    /**
     * Stores every argument as given, so a null passed here replaces the empty-string defaults of
     * the text fields. lat and lon are boxed and may also end up null.
     */
    public LocationInfo(Double lat, Double lon, String city, String cityCode, String poiName, String adCode) {
        this.lat = lat;
        this.lon = lon;
        this.city = city;
        this.cityCode = cityCode;
        this.poiName = poiName;
        this.adCode = adCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * Returns the boxed value, which is null when none was supplied; unboxing it straight into a
     * double would then throw.
     */
    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }
}
