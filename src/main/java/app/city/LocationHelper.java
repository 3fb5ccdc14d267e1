/*
 * Finds the device's city with the AMap location client and links it to the saved-city list in
 * CityDatabase. A request first checks for the two location permissions, or asks for them through
 * XXPermissions, and then starts a one-shot location. A successful result is stored in
 * CitySelectionHolder. When saveCity is true the result is also saved to the database, and the
 * refreshed list reaches the callback on the main thread, while database work runs on RxJava's
 * single scheduler. The static settings helpers pick a vendor permission screen by device brand
 * and fall back to the standard app details page.
 */
package app.city;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.gardetor.bearbill.bean.CityInfo;

import common.log.Logger;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 定位辅助类
 */
public class LocationHelper {

    /**
     * onLocated gets the place name of the fix and onCitiesLoaded gets the saved-city list.
     * onFailed is called when permission is denied, when location services are off after a fresh
     * grant, or when the fix has a non-zero error code.
     */
    public interface LocationCallback {
        void onLocated(String poiName);
        void onCitiesLoaded(List<CityInfo> cities);

        void onFailed();
    }

    public static volatile LocationHelper instance = null;

    public static LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Sets up a single high-accuracy request with caching off. It asks for address data, which the
     * listener needs for the city name, adcode, city code and place name.
     */
    public static AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();

        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setOnceLocationLatest(true);
        option.setNeedAddress(true);
        option.setMockEnable(true);
        option.setLocationCacheEnable(false);

        return option;
    }

    /**
     * Returns true only when the network or GPS provider is on and the permission check passes.
     * The providers are checked first, so with both off the result is false whatever the
     * permissions.
     */
    public static final boolean isLocationEnabled(Context context) {
        boolean hasPermission = XXPermissions.isHasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 判断定位服务是否开启
        boolean networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (!networkProvider && !gpsProvider) {
            return false;
        }

        return hasPermission;
    }

    /**
     * 按手机品牌打开本应用的权限设置页
     */
    public static void openPermissionSettings(Context context) {
        String model = Build.MODEL;
        String brand = Build.BRAND;
        String release = Build.VERSION.RELEASE;
        String sdk = Build.VERSION.SDK;
        // The brand is compared in lower case, so a brand reported with capitals still matches its
        // lower-case literal; any other brand goes straight to the app details page.
        if (TextUtils.equals(brand.toLowerCase(), "redmi")||TextUtils.equals(brand.toLowerCase(), "xiaomi")){
            openXiaomiSettings(context);
        }else if (TextUtils.equals(brand.toLowerCase(), "meizu")){
            openMeizuSettings(context);
        }else if (TextUtils.equals(brand.toLowerCase(), "huawei")||TextUtils.equals(brand.toLowerCase(), "honor")){
            openHuaweiSettings(context);
        }else {
            context.startActivity(getAppDetailsIntent());
        }
    }

    /**
     * Tries the vendor's own permission screen; if starting it throws, for example because no
     * activity handles the intent, the app details page opens instead.
     */
    public static void openMeizuSettings(Context context) {
        try {
            Intent localIntent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            localIntent.addCategory(Intent.CATEGORY_DEFAULT);
            localIntent.putExtra("packageName", "com.example.app");
            context.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            context.startActivity(getAppDetailsIntent());
        }
    }

    /**
     * Tries two editor activities one after the other, then falls back to the app details page
     * when both fail to start.
     */
    public static void openXiaomiSettings(Context context) {
        try {
            Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            localIntent.putExtra("extra_pkgname", "com.example.app");
            context.startActivity(localIntent);
        } catch (Exception e) {
            try {
                Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                localIntent.putExtra("extra_pkgname", "com.example.app");
                context.startActivity(localIntent);
            } catch (Exception e1) {
                context.startActivity(getAppDetailsIntent());
            }
        }
    }

    public static void openHuaweiSettings(Context context) {
        try {
            Intent intent = new Intent();
            // NEW_TASK lets this start from a Context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            //打开失败时改用打开应用信息页面
            context.startActivity(getAppDetailsIntent());
        }
    }

    /**
     * Builds the standard app details settings intent on API 9 and above, and the older settings
     * activity intent below that. NEW_TASK is set so the intent can be started from any Context.
     */
    public static Intent getAppDetailsIntent() {
        //Android2.3(Api Level 9)以上，使用SDK提供的接口
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", "com.example.app", null));
        }
        //Android2.3之前使用非公开的接口
        else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", "com.example.app");
        }
        return localIntent;
    }

    /**
     * Reads the saved cities on the single scheduler, then acts on the main thread. If some cities
     * exist, it shows them at once and still starts a location whose result is only stored in
     * CitySelectionHolder, because saveCity is false and the callback is empty. If none exist, it
     * locates with saveCity true, so the found city becomes the first saved one and reaches
     * callback.
     */
    public void loadCities(final Activity activity, final LocationCallback callback) {
        Observable.create(new ObservableOnSubscribe<List<CityInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CityInfo>> emitter) throws Exception {
                CityDatabase db = new CityDatabase(activity);

                List<CityInfo> cities = db.getSelectedCities();
                emitter.onNext(cities);
            }
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<CityInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<CityInfo> cities) {
                if (cities.size() > 0) {
                    callback.onCitiesLoaded(cities);

                    LocationHelper.requestPermissionAndLocate(activity, new LocationCallback() {
                        @Override
                        public void onLocated(String poiName) {

                        }

                        @Override
                        public void onCitiesLoaded(List<CityInfo> cities) {

                        }

                        @Override
                        public void onFailed() {

                        }
                    }, false);
                } else {
                    LocationHelper.requestPermissionAndLocate(activity, callback, true);
                }

            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Database work runs on the single scheduler, one save after another, so a second save of the
     * same city finds its row and updates it; the callback runs on the main thread. callback must be
     * non-null here.
     */
    public static void saveCityAndNotify(final Activity activity, final CityInfo city, final LocationCallback callback) {
        Observable.create(new ObservableOnSubscribe<List<CityInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CityInfo>> emitter) throws Exception {
                CityDatabase db = new CityDatabase(activity);

                db.saveWithPinYin(city);
                List<CityInfo> cities = db.getSelectedCities();

                emitter.onNext(cities);
            }
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<CityInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<CityInfo> cities) {
                callback.onCitiesLoaded(cities);

            }


            @Override
            public void onError(Throwable t) {
                // Failures in the save or the read arrive here and are only logged; the callback
                // is not told.
                Logger.log(Log.getStackTraceString(t));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * If both permissions are already held, location starts at once without checking the
     * providers. After a fresh grant the providers are checked first, and onFailed is called when
     * they are off. A partial grant, where isAllGranted is false, ends with no callback. callback
     * may be null here.
     */
    public static void requestPermissionAndLocate(final Activity activity, final LocationCallback callback, final boolean saveCity) {
        if (!XXPermissions.isHasPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            XXPermissions.with(activity).permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).request(new OnPermission() {
                @Override
                public void hasPermission(List<String> granted, boolean isAllGranted) {
                    if (isAllGranted) {
                        if (isLocationEnabled(activity))
                            LocationHelper.startAmapLocation(activity, callback, saveCity);
                        else {
                            if (null != callback)
                                callback.onFailed();
                        }
                    }

                }

                @Override
                public void noPermission(List<String> denied, boolean quick) {
                    if (null != callback)
                        callback.onFailed();
                }
            });
        } else {
            startAmapLocation(activity, callback, saveCity);
        }
    }

    /**
     * The form fragments and CitySearchActivity call: the context must be an Activity.
     */
    public static void requestLocation(Context context, LocationCallback callback, boolean saveCity) {
        requestPermissionAndLocate((Activity) context, callback, saveCity);
    }

    /**
     * Creates a new client for each request. The listener stops and destroys it on the first
     * result, so each client delivers one fix.
     */
    public static void startAmapLocation(final Activity activity, final LocationCallback callback, final boolean saveCity) {
        final AMapLocationClient mapLocationClient = new AMapLocationClient(activity);

        mapLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                mapLocationClient.stopLocation();
                mapLocationClient.onDestroy();
                // A null result ends the request with no callback.
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        // The place name goes into the area-name position and 1 into the attention
                        // position. Pinyin is left empty and is filled later by saveWithPinYin
                        // from the cities table.
                        CityInfo cityInfo = new CityInfo(amapLocation.getCity(), "", amapLocation.getAdCode(), amapLocation.getCityCode(), amapLocation.getPoiName(), 0, 1);

                        CitySelectionHolder.getInstance().setLocatedCity(cityInfo);
                        // Without saveCity the fix is only stored in the holder, and neither
                        // onLocated nor onCitiesLoaded runs. With saveCity, onLocated is called
                        // right after the save is scheduled, not after it finishes.
                        if (saveCity) {
                            LocationHelper.saveCityAndNotify(activity, cityInfo, callback);
                            if (null != callback)
                                callback.onLocated(amapLocation.getPoiName());
                        }
                    } else {
                        if (null != callback)
                            callback.onFailed();
                    }
                }
            }
        });
        AMapLocationClientOption option = createLocationOption();
        mapLocationClient.setLocationOption(option);
        mapLocationClient.startLocation();
    }

    /**
     * Without permission this hands off to requestPermissionAndLocate. With permission but no
     * provider on, it opens the location settings screen instead of calling onFailed.
     */
    public void locate(final Activity activity, final LocationCallback callback, final boolean saveCity) {
        if (!XXPermissions.isHasPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestPermissionAndLocate(activity, callback, saveCity);
        } else {
            if (isLocationEnabled(activity)) {
                startAmapLocation(activity, callback, saveCity);
            } else {
                openLocationSettings(activity);
            }
        }
    }


    public static void openLocationSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Started for a result with request code 101, so the calling activity can recognise the
        // return from settings in onActivityResult.
        activity.startActivityForResult(intent, 101);
    }
}
