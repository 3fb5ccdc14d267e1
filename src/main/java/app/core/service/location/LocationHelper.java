package app.core.service.location;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.gardetor.bearbill.bean.LocationInfo;

/**
 * Keeps the last Baidu location fix in preferences so it survives restarts; the developer screen
 * reads it back and may overwrite it by hand.
 */
public class LocationHelper {

    private static final String PREFS = "baidu_location";
    private static final String KEY_LAT = "latitude";
    private static final String KEY_LNG = "longitude";
    private static final String KEY_TYPE = "loc_type";

    private static volatile LocationHelper instance;

    private final SharedPreferences prefs;

    private LocationHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper(context);
                }
            }
        }
        return instance;
    }

    /** Stores the fix's latitude, longitude and type. */
    public void saveLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        prefs.edit()
                .putString(KEY_LAT, String.valueOf(location.getLatitude()))
                .putString(KEY_LNG, String.valueOf(location.getLongitude()))
                .putInt(KEY_TYPE, location.getLocType())
                .apply();
    }

    /** The stored position; 0,0 until a fix has been saved. */
    public LocationInfo getLocationInfo() {
        Double lat = Double.valueOf(prefs.getString(KEY_LAT, "0"));
        Double lng = Double.valueOf(prefs.getString(KEY_LNG, "0"));
        return new LocationInfo(lat, lng, "", "", "", "");
    }
}
