/*
 * Builds JSON records of ad events and posts them through the request queue inherited from
 * BaseStatLogger to the "/log" path. The two track overloads fill different field sets, one for a
 * single ad event and one for what an ad-space request returned, and both stamp a request id and
 * end in send. logEvent passes its arguments unchanged to the first track. Responses are ignored
 * and errors are only logged, so callers get no result back.
 */
package cash.statistics;

import com.android.volley.VolleyError;

import app.cash.http.callback.RequestCallback;
import app.cash.network.request.BaseStatLogger;
import app.cash.network.request.JsonRequest;
import app.cash.util.id.RequestIds;
import common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The new-format ad event log: one record per ad event (request, success, show, click, close,
 * download...) posted as a JSON body to "/log" of cash-statistics. Null values are sent as "".
 */
public class EventTracker extends BaseStatLogger {

    /**
     * volatile lets the double-checked creation in getInstance hand other threads a fully built
     * logger.
     */
    private static volatile EventTracker instance;

    public static EventTracker getInstance() {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }
        return instance;
    }

    public static EventTracker getLogger() {
        return getInstance();
    }

    @Override
    public String getServiceName() {
        return "cash-statistics";
    }

    /**
     * The full ad record.
     */
    public void track(String logType, String page, String ckModule, String platform, int spaceId,
                      String uniquenessStr, long requestTime, long adId, String codeId, String adName,
                      String showType, String adSpaceName, int seq, String errCode, String errMsg,
                      String title, Object param0, Object param1, int clickType, long length,
                      String param2, String param3, String secondAdPlatform, String secondAdCode) {
        JSONObject body = new JSONObject();
        try {
            // RequestIds.create is called once for every record built.
            body.put("request_id", RequestIds.create());
            body.put("log_type", orEmpty(logType));
            body.put("page", orEmpty(page));
            body.put("ck_module", orEmpty(ckModule));
            // The platform argument goes out under the key "position", and showType below under
            // "ad_type".
            body.put("position", orEmpty(platform));
            body.put("space_id", spaceId);
            body.put("uniqueness_str", orEmpty(uniquenessStr));
            body.put("request_time", requestTime);
            body.put("ad_id", adId);
            body.put("code_id", orEmpty(codeId));
            body.put("ad_name", orEmpty(adName));
            body.put("ad_type", orEmpty(showType));
            body.put("ad_space_name", orEmpty(adSpaceName));
            body.put("seq", seq);
            body.put("err_code", orEmpty(errCode));
            body.put("err_msg", orEmpty(errMsg));
            body.put("title", orEmpty(title));
            // param0 and param1 are sent as String.valueOf text, so an Integer 5 becomes "5"; null
            // becomes "".
            body.put("param0", param0 == null ? "" : String.valueOf(param0));
            body.put("param1", param1 == null ? "" : String.valueOf(param1));
            body.put("click_type", clickType);
            body.put("length", length);
            body.put("param2", orEmpty(param2));
            body.put("param3", orEmpty(param3));
            body.put("second_ad_platform", orEmpty(secondAdPlatform));
            body.put("second_ad_code", orEmpty(secondAdCode));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(body);
    }

    public void logEvent(String logType, String page, String ckModule, String platform, int spaceId,
                         String uniquenessStr, long requestTime, long adId, String codeId, String adName,
                         String showType, String adSpaceName, int seq, String errCode, String errMsg,
                         String title, Object param0, Object param1, int clickType, long length,
                         String param2, String param3, String secondAdPlatform, String secondAdCode) {
        track(logType, page, ckModule, platform, spaceId, uniquenessStr, requestTime, adId, codeId, adName,
                showType, adSpaceName, seq, errCode, errMsg, title, param0, param1, clickType, length,
                param2, param3, secondAdPlatform, secondAdCode);
    }

    /**
     * The ad-space record: which ads the server gave for a space request.
     */
    public void track(String logType, String page, String ckModule, String spaceRequestId, String spaceId,
                      String adSpaceName, Object userDefinitionIds, Object adNames, Object adIds, Object codeIds) {
        JSONObject body = new JSONObject();
        try {
            body.put("request_id", RequestIds.create());
            body.put("log_type", orEmpty(logType));
            body.put("page", orEmpty(page));
            body.put("ck_module", orEmpty(ckModule));
            body.put("space_request_id", orEmpty(spaceRequestId));
            body.put("space_id", orEmpty(spaceId));
            body.put("ad_space_name", orEmpty(adSpaceName));
            // These four values are put as they are rather than as text, unlike param0 and param1;
            // null becomes "".
            body.put("user_definition_ids", userDefinitionIds == null ? "" : userDefinitionIds);
            body.put("ad_names", adNames == null ? "" : adNames);
            body.put("ad_ids", adIds == null ? "" : adIds);
            body.put("code_ids", codeIds == null ? "" : codeIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(body);
    }

    private void send(JSONObject body) {
        // With no request queue the record is dropped without a log entry.
        if (requestQueue == null) {
            return;
        }
        // The success listener does nothing with the response.
        requestQueue.add(new JsonRequest(getUrl("/log"), body, new RequestCallback.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
            }
        }, new RequestCallback.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; the record is not sent again here.
                Logger.error(error);
            }
        }));
    }

    /**
     * Turns null into "", so every string field is present in the body.
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
