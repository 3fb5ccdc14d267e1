// Stand-in for the AMap location SDK (not served): answers the position in the system properties
// stub.location.lat / stub.location.lng (plus stub.location.adcode, stub.location.city) through the
// SDK's own listener, or the SDK's own location-failure error code when they are unset.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** The stand-in answers the same one result whatever the options. */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    /** Answers once on the main thread, like the SDK's one-shot request. */
    public void startLocation() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(locate());
                }
            }
        });
    }

    /** An answer not yet given is not given. */
    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private AMapLocation locate() {
        AMapLocation location = new AMapLocation("lbs");
        String lat = System.getProperty("stub.location.lat");
        String lng = System.getProperty("stub.location.lng");
        try {
            if (lat == null || lng == null) {
                throw new NumberFormatException("no position");
            }
            location.setLatitude(Double.parseDouble(lat.trim()));
            location.setLongitude(Double.parseDouble(lng.trim()));
        } catch (NumberFormatException e) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            location.setErrorInfo("location failed");
            return location;
        }
        location.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        String adCode = System.getProperty("stub.location.adcode", "");
        String city = System.getProperty("stub.location.city", "");
        location.setAdCode(adCode);
        location.setCity(city);
        location.setPoiName(city);
        location.setAddress(city);
        location.setCityCode("");
        return location;
    }
}
