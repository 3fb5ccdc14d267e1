package app.cash.network.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.gardetor.bearbill.QuavafenApplication;

import org.json.JSONException;
import org.json.JSONObject;

import ad.banner.feed.ApiEndpoints;
import app.cash.account.manager.AccountManager;

/**
 * Base of the server clients: the application context, one Volley queue shared by all of them,
 * the URL of a path under the client's service, and the common "phead" header that describes
 * this device and app.
 */
public abstract class BaseStatLogger {

    private static RequestQueue sharedQueue;

    public RequestQueue requestQueue;
    public Context context;

    public BaseStatLogger() {
        context = QuavafenApplication.getAppContext();
        synchronized (BaseStatLogger.class) {
            if (sharedQueue == null && context != null) {
                sharedQueue = Volley.newRequestQueue(context);
            }
        }
        requestQueue = sharedQueue;
    }

    /**
     * Queues the request; nothing is sent while there is no queue (no app context yet).
     */
    public void send(Request<?> request) {
        if (requestQueue != null) {
            requestQueue.add(request);
        }
    }

    /**
     * The server-side service the client talks to, e.g. "cash-app".
     */
    public abstract String getServiceName();

    /**
     * The base URL, the service name and the path, e.g. http://host/cash-app/exportations/tab.
     */
    public String getUrl(String path) {
        return getServiceUrl(getServiceName(), path);
    }

    public String getServiceUrl(String service, String path) {
        return ApiEndpoints.WebUrls.getBaseUrl() + service + path;
    }

    /**
     * The app's own web pages start with this URL.
     */
    public static String getDefaultPageUrl() {
        return ApiEndpoints.WebUrls.getBaseUrl();
    }

    /**
     * The common header: device, app version, channel and the access token of the activated
     * device.
     */
    public static JSONObject getPhead() {
        JSONObject phead = new JSONObject();
        Context ctx = QuavafenApplication.getAppContext();
        try {
            phead.put("platform", "android");
            phead.put("sysVersion", Build.VERSION.RELEASE);
            phead.put("phoneType", Build.MODEL);
            if (ctx != null) {
                phead.put("pkgName", ctx.getPackageName());
                phead.put("deviceId", Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID));
                try {
                    PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
                    phead.put("versionName", info.versionName);
                    phead.put("versionCode", info.versionCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String token = AccountManager.getInstance().getAccessToken();
            phead.put("accessToken", token == null ? "" : token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return phead;
    }

    public static JSONObject getPheadJson() {
        return getPhead();
    }

    /**
     * An empty parameter object for a request body.
     */
    public JSONObject createParams() {
        return new JSONObject();
    }

    /**
     * The request body: the parameters under "data" with the common header under "phead".
     */
    public JSONObject buildBody(JSONObject params) {
        JSONObject body = new JSONObject();
        try {
            body.put("phead", getPhead());
            body.put("data", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    public JSONObject getBaseParams() {
        return createParams();
    }

    public JSONObject wrapParams(JSONObject params) {
        return buildBody(params);
    }
}
