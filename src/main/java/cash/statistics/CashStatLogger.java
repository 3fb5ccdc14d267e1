/*
 * Builds statistics events as JSON objects and posts each one to the "/log" path through the base
 * class's getUrl and send. All callers share one lazily created instance. Every logging method
 * follows the same steps: resolve the URL, fill a JSONObject, wrap it in a JsonRequest with
 * success and error callbacks, then pass it to send. Each request is stored in the public request
 * field before sending, so that field holds whichever request was built last. Errors always go to
 * Logger.error, and some methods also log the response body.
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

public class CashStatLogger extends BaseStatLogger{

    /**
     * Declared volatile so the double-checked locking in getInstance cannot hand another thread a
     * reference to an instance that is only partly constructed.
     */
    public static volatile CashStatLogger instance;
    /**
     * Every logging method replaces this field, so concurrent calls overwrite each other and it
     * only reflects the latest request built.
     */
    public JsonRequest request;

    /**
     * The first null check skips locking once the instance exists. The second check inside the
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static CashStatLogger getInstance(){
        if (instance == null){
            synchronized (CashStatLogger.class){
                if (instance == null){
                    instance = new CashStatLogger();
                }
            }
        }
        return instance;
    }

    @Override
    public String getServiceName() {
        // This is the same service name that LoanStatLogger returns.
        return "cash-statistics";
    }

    /**
     * log_type, page and ck_module are put as given. The other seven values turn null into "".
     * category is stored under the key "position", not "category". The success callback ignores
     * the response.
     */
    public void logBasicEvent(String log_type,String page,String ck_module,String category,
                               String taskCode ,String bonus_item_id,String space_id,String ad_id,
                               String ad_type,String content_id){
        String url = getUrl("/log");
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("log_type", log_type);
            jObj.put("page", page);
            jObj.put("ck_module", ck_module);
            jObj.put("position", category == null ? "" : category);
            jObj.put("task_code", taskCode == null ? "" : taskCode);
            jObj.put("bonus_item_id", bonus_item_id == null ? "" : bonus_item_id);
            jObj.put("space_id", space_id == null ? "" : space_id);
            jObj.put("ad_id", ad_id == null ? "" : ad_id);
            jObj.put("ad_type", ad_type == null ? "" : ad_type);
            jObj.put("content_id", content_id == null ? "" : content_id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // The request is still built and sent if a put above threw. It then carries only the
        // fields added before the exception.
        request = new JsonRequest(url, jObj, new RequestCallback.Listener<JSONObject>(){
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

    /**
     * Parses the caller's string and posts the resulting object unchanged, for example
     * {"page":"home"}. Text that is not a JSON object is printed and the method returns without
     * sending, so request keeps its previous value.
     */
    public void logJson(String baiduTrack){
        String url = getUrl("/log");
        JSONObject obj = null;
        try {
            obj = new JSONObject(baiduTrack);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        request = new JsonRequest(url, obj, new RequestCallback.Listener<JSONObject>(){
            @Override
            public void onResponse(JSONObject response) {
                Logger.log(response.toString());
            }
        }, new RequestCallback.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error(error);
            }
        });
        send(request);
    }

    /**
     * Adds a fresh request_id from RequestIds.create on every call. Keys do not follow the
     * parameter names: taskCode goes to position, appPackagename to task_code, appName to
     * bonus_item_id, adId to space_id, templeteName to ad_id and adposid to ad_type. Callers must
     * therefore pass values in this positional order. The response is logged.
     */
    public void logEventWithParams(String logType, String page, String ckModule, String taskCode ,
                               String appPackagename, String appName, String adId, String templeteName, String adposid,String contentId,
                               String param0,String param1,String param2,String param3,String param4) {
        String url = getUrl("/log");
        JSONObject jObj = new JSONObject();
        try {

            jObj.put("request_id", RequestIds.create());
            jObj.put("log_type", logType);
            jObj.put("page", page);
            jObj.put("ck_module", ckModule);
            jObj.put("position", taskCode == null ? "" : taskCode);
            jObj.put("task_code", appPackagename == null ? "" : appPackagename);
            jObj.put("bonus_item_id", appName == null ? "" : appName);
            jObj.put("space_id", adId == null ? "" : adId);
            jObj.put("ad_id", templeteName == null ? "" : templeteName);
            jObj.put("ad_type", adposid == null ? "" : adposid);
            jObj.put("content_id", contentId == null ? "" : contentId);
            jObj.put("param0", param0 == null ? "" : param0);
            jObj.put("param1", param1 == null ? "" : param1);
            jObj.put("param2", param2 == null ? "" : param2);
            jObj.put("param3", param3 == null ? "" : param3);
            jObj.put("param4", param4 == null ? "" : param4);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        request = new JsonRequest(url, jObj, new RequestCallback.Listener<JSONObject>(){
            @Override
            public void onResponse(JSONObject response) {
                Logger.log(response.toString());
            }
        }, new RequestCallback.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error(error);
            }
        });
        send(request);
    }

    /**
     * Uses the same request_id, keys and parameter-to-key mapping as logEventWithParams, and adds
     * own_id, ad_name and ad_space_name. Nulls become "". The response is ignored.
     */
    public void logEventFull(String logType, String page, String ckModule, String taskCode ,
                               String appPackagename, String appName, String adId, String templeteName, String adposid,String contentId,
                               String param0,String param1,String param2,String param3,String param4,
                                 String ownId,String adName,String adSpaceName) {
        String url = getUrl("/log");
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("request_id", RequestIds.create());
            jObj.put("log_type", logType);
            jObj.put("page", page);
            jObj.put("ck_module", ckModule);
            jObj.put("position", taskCode == null ? "" : taskCode);
            jObj.put("task_code", appPackagename == null ? "" : appPackagename);
            jObj.put("bonus_item_id", appName == null ? "" : appName);
            jObj.put("space_id", adId == null ? "" : adId);
            jObj.put("ad_id", templeteName == null ? "" : templeteName);
            jObj.put("ad_type", adposid == null ? "" : adposid);
            jObj.put("content_id", contentId == null ? "" : contentId);
            jObj.put("param0", param0 == null ? "" : param0);
            jObj.put("param1", param1 == null ? "" : param1);
            jObj.put("param2", param2 == null ? "" : param2);
            jObj.put("param3", param3 == null ? "" : param3);
            jObj.put("param4", param4 == null ? "" : param4);
            jObj.put("own_id", ownId == null ? "" : ownId);
            jObj.put("ad_name", adName == null ? "" : adName);
            jObj.put("ad_space_name", adSpaceName == null ? "" : adSpaceName);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        request = new JsonRequest(url, jObj, new RequestCallback.Listener<JSONObject>(){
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

    /**
     * The int arguments use -1 as "unset". _position -1 becomes "", while _result, _spaceId and
     * _adId -1 become the string "0". Any other value is stored as a JSON number, so a key's JSON
     * type depends on the input: position 3 is sent as 3, but -1 is sent as "". Unlike the other
     * fields, templeteName is put without a null guard. The response is ignored.
     */
    public void logSimpleEvent(String _log_type,String _page,String _ck_module,String _category,
                               int _result,int _position,String _showType,String _comeId,
                               int _spaceId,int _adId , String templeteName ){
        String url = getUrl("/log");
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("log_type", _log_type == null ? "" : _log_type);
            jObj.put("page", _page == null ? "" : _page);
            jObj.put("ck_module", _ck_module == null ? "" : _ck_module);
            jObj.put("category", _category == null ? "" : _category);
            // Example: _position = -1 puts "" under position, and _position = 0 puts the number 0.
            jObj.put("position", _position == - 1 ? "" : _position);
            jObj.put("result", _result == - 1 ? "0" : _result);
            jObj.put("showType", _showType == null ? "" : _showType);
            jObj.put("comeId", _comeId == null ? "" : _comeId);
            jObj.put("spaceId", _spaceId == -1 ? "0" : _spaceId);
            jObj.put("adId", _adId == -1 ? "0" : _adId);
            jObj.put("content_id", templeteName);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        request = new JsonRequest(url, jObj, new RequestCallback.Listener<JSONObject>(){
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

    /**
     * Applies the same -1 rules and camelCase keys as logSimpleEvent. content_id is also
     * null-guarded here, and the method adds task_code and bonus_item_id. The response is logged.
     */
    public void logCountedEvent(String _log_type,String _page,String _ck_module,String _category,
                               int _result,int _position,String _showType,String _comeId,
                               int _spaceId,int _adId , String templeteName
            , String taskCode, String bonusItemId){
        String url = getUrl("/log");
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("log_type", _log_type == null ? "" : _log_type);
            jObj.put("page", _page == null ? "" : _page);
            jObj.put("ck_module", _ck_module == null ? "" : _ck_module);
            jObj.put("category", _category == null ? "" : _category);
            jObj.put("position", _position == - 1 ? "" : _position);
            jObj.put("result", _result == - 1 ? "0" : _result);
            jObj.put("showType", _showType == null ? "" : _showType);
            jObj.put("comeId", _comeId == null ? "" : _comeId);
            jObj.put("spaceId", _spaceId == -1 ? "0" : _spaceId);
            jObj.put("adId", _adId == -1 ? "0" : _adId);
            jObj.put("content_id", templeteName == null ? "" : templeteName);
            // task_code and bonus_item_id are only filled when content_id is set
            jObj.put("task_code", templeteName == null ? "" : taskCode);
            // When templeteName is non-null, taskCode and bonusItemId are put without their own
            // null checks.
            jObj.put("bonus_item_id", templeteName == null ? "" : bonusItemId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        request = new JsonRequest(url, jObj, new RequestCallback.Listener<JSONObject>(){
            @Override
            public void onResponse(JSONObject response) {
                Logger.log(response.toString());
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
