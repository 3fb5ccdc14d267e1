/*
 * Asks the server whether an update exists and hands the reply's data object to an UpdateCallback,
 * using the request queue and helpers inherited from BaseStatLogger. getInstance creates one
 * shared instance lazily with double-checked locking. checkUpdate builds the base params, adds
 * this package's version and channel, and queues a JsonRequest. Every outcome, including a missing
 * queue, ends in onSuccess or onFailed when a callback is given.
 */
package module.core.net.api.update;

import android.content.pm.PackageInfo;

import com.android.volley.VolleyError;

import org.json.JSONObject;

import ad.banner.feed.ApiEndpoints;
import app.cash.network.request.BaseStatLogger;
import app.cash.network.request.JsonRequest;
import app.cash.transport.core.RequestResponse;
import common.os.apps.AppUtils;

/**
 * Asks the server whether a newer version is out: POST /version/check-update with this build's version
 * and channel; the reply's data is {needUpdate, forceUpdate, description, downloadUrl}.
 */
public class UpdateChecker extends BaseStatLogger {
    private static volatile UpdateChecker instance;

    public interface UpdateCallback {
        void onSuccess(JSONObject jsonObject);

        void onFailed(String msg);
    }

    public static UpdateChecker getInstance() {
        if (instance == null) {
            synchronized (UpdateChecker.class) {
                if (instance == null) {
                    instance = new UpdateChecker();
                }
            }
        }
        return instance;
    }

    @Override
    public String getServiceName() {
        return "cash-app";
    }

    public void checkUpdate(final UpdateCallback callback) {
        // With no queue nothing is sent, but the caller still gets onFailed.
        if (requestQueue == null) {
            if (callback != null) callback.onFailed("no request queue");
            return;
        }
        JSONObject params = createParams();
        // A failure reading package info is only logged. The request still goes out with whatever
        // fields were put before the failure.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            params.put("versionCode", info.versionCode);
            params.put("versionName", info.versionName);
            params.put("channel", AppUtils.getChannel(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonRequest request = new JsonRequest(getUrl(ApiEndpoints.VERSION_CHECK_UPDATE), buildBody(params),
                new RequestResponse.SuccessListener<JSONObject>() {
                    @Override
                    public void onResult(JSONObject response) {
                        JSONObject result = response == null ? null : response.optJSONObject("result");
                        JSONObject data = response == null ? null : response.optJSONObject("data");
                        // Success needs result.status 1 and a data object. For example, status 1
                        // without data reports onFailed with result.msg, and a reply with no
                        // result object reports "no result".
                        if (result != null && result.optInt("status") == 1 && data != null) {
                            if (callback != null) callback.onSuccess(data);
                        } else if (callback != null) {
                            callback.onFailed(result == null ? "no result" : result.optString("msg"));
                        }
                    }
                },
                new RequestResponse.FailureListener() {
                    @Override
                    public void onError(VolleyError error) {
                        // String.valueOf turns a null error message into the text "null" rather
                        // than passing null on.
                        if (callback != null) callback.onFailed(String.valueOf(error.getMessage()));
                    }
                });
        requestQueue.add(request);
    }
}
