// Stand-in for the Baidu location SDK (not served): a plain location value.
package com.baidu.location;

public class BDLocation {

    /** The SDK's type code for a network (online) fix. */
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeGpsLocation = 61;

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private int locType;

    public BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }
}
