/*
 * Sends loan-related click and stat events from a lazily created shared instance. logServiceClick
 * starts from the base class's createParams, wraps the result with buildBody, and adds the request
 * directly to requestQueue for the "/stat" path of "loan-statistics". logStat instead posts a bare
 * JSONObject to "/log" through getUrl and send.
 */
package cash.statistics;

import com.android.volley.VolleyError;
import com.quavafen.carlife.bean.ServiceItemInfo;

import app.cash.http.callback.RequestCallback;
import app.cash.network.request.BaseStatLogger;
import app.cash.network.request.JsonRequest;
import common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class LoanStatLogger extends BaseStatLogger{

    public static volatile LoanStatLogger instance;

    public static LoanStatLogger getInstance(){
        if (instance == null){
            synchronized (LoanStatLogger.class){
                if (instance == null){
                    instance = new LoanStatLogger();
                }
            }
        }
        return instance;
    }

    @Override
    public String getServiceName() {
        return "cash-statistics";
    }

    public void logServiceClick(ServiceItemInfo model, String page, String type, String ckModule, int place) {
		// With no queue the click is dropped before any parameters are built.
		if(requestQueue == null) {
		    return;
		}

		try {
			JSONObject jObj = createParams();
			jObj.put("page", page);
			// A place of -1 is sent as "", and any other place is sent as a number.
			jObj.put("position", place == -1 ? "" : place);
			jObj.put("log_type", type);
			jObj.put("ck_module", ckModule);
			// A null model still logs the click, with an empty functionid.
			jObj.put("functionid", model != null ? model.getName() : "");

			JsonRequest request = new JsonRequest(getServiceUrl("loan-statistics", "/stat"), buildBody(jObj), new RequestCallback.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Logger.log(response.toString());
                }
            }, new RequestCallback.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Logger.error(error);
                }
            });
			// The request is only added when every put succeeded. A JSONException jumps past this
			// line, so nothing is sent.
			requestQueue.add(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }

    public void logPlaceholder(String page, String type, String ckModule, int place, String functionid) {
    }

    /**
     * Values are put as given, with no null guards. The request stays local instead of going into
     * a field, and the response is ignored.
     */
    public void logStat(String page, String type, String ckModule, int place, String functionid, String param1) {
        String url = getUrl("/log");
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("page", page);
            jObj.put("position", place == - 1 ? "" : place);
            jObj.put("log_type", type);
            jObj.put("ck_module", ckModule);
            jObj.put("functionid", functionid);
            jObj.put("param1", param1);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JsonRequest request = new JsonRequest(url, jObj, new RequestCallback.Listener<JSONObject>(){
            @Override
            public void onResponse(JSONObject response) {
            }
        }, new RequestCallback.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error(error);
            }
        });
        send(request);
    }

}
