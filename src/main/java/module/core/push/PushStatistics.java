/*
 * Posts push-message show and click events to /push/statistics and reports the outcome to an
 * optional StatCallback. reportShow and reportClick differ only in the event string they give
 * report. report adds messageId, messageType and event to the base params and queues one
 * JsonRequest on the inherited request queue. The single instance is created lazily with
 * double-checked locking.
 */
package module.core.push;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import app.cash.network.request.BaseStatLogger;
import app.cash.network.request.JsonRequest;
import app.cash.transport.core.RequestResponse;

/**
 * Reports that a push message was shown or clicked: POST /push/statistics
 * {messageId, messageType, event: "show"|"click"}.
 */
public class PushStatistics extends BaseStatLogger {
    private static volatile PushStatistics instance;

    public interface StatCallback {
        void onSuccess();

        void onFailed(String msg);
    }

    public static PushStatistics getInstance() {
        if (instance == null) {
            synchronized (PushStatistics.class) {
                if (instance == null) {
                    instance = new PushStatistics();
                }
            }
        }
        return instance;
    }

    @Override
    public String getServiceName() {
        return "cash-app";
    }

    public void reportShow(String messageId, int messageType, StatCallback callback) {
        report("show", messageId, messageType, callback);
    }

    public void reportClick(String messageId, int messageType, StatCallback callback) {
        report("click", messageId, messageType, callback);
    }

    private void report(String event, String messageId, int messageType, final StatCallback callback) {
        // Without a request queue nothing is sent, and the callback hears onFailed.
        if (requestQueue == null) {
            if (callback != null) callback.onFailed("no request queue");
            return;
        }
        JSONObject params = createParams();
        // A JSONException is only logged. The request is still sent with the fields put before it.
        try {
            params.put("messageId", messageId);
            params.put("messageType", messageType);
            params.put("event", event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestQueue.add(new JsonRequest(getUrl("/push/statistics"), buildBody(params),
                new RequestResponse.SuccessListener<JSONObject>() {
                    @Override
                    public void onResult(JSONObject response) {
                        JSONObject result = response == null ? null : response.optJSONObject("result");
                        // Only result.status 1 counts as success; the reply's data is never read.
                        if (result != null && result.optInt("status") == 1) {
                            if (callback != null) callback.onSuccess();
                        } else if (callback != null) {
                            callback.onFailed(result == null ? "no result" : result.optString("msg"));
                        }
                    }
                },
                new RequestResponse.FailureListener() {
                    @Override
                    public void onError(VolleyError error) {
                        // A null error message reaches onFailed as the text "null".
                        if (callback != null) callback.onFailed(String.valueOf(error.getMessage()));
                    }
                }));
    }
}
