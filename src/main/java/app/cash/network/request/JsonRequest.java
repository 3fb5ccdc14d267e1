/*
 * Wraps Volley's JsonObjectRequest so server calls can use either Volley's own listeners or the
 * app's RequestResponse callbacks, which the constructor adapts into Volley listeners. Volley
 * calls getHeaders when it sends the request, and the map built there is what goes out.
 */
package app.cash.network.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.cash.transport.core.RequestResponse;

/**
 * A Volley JSON request to the app's server: POST with the JSON body (GET when method is 0), the
 * reply parsed as a JSONObject. Every request carries the common "phead" header.
 */
public class JsonRequest extends JsonObjectRequest {

    public JsonRequest(String url, JSONObject body, Response.Listener<JSONObject> listener,
                       Response.ErrorListener errorListener) {
        // This three-argument form fixes the method to POST. A null body means no request body is
        // sent.
        super(Method.POST, url, body, listener, errorListener);
    }

    public JsonRequest(int method, String url, JSONObject body, Response.Listener<JSONObject> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }

    public JsonRequest(String url, JSONObject body, RequestResponse.SuccessListener<JSONObject> listener,
                       RequestResponse.FailureListener errorListener) {
        // Delegates to the five-argument callback form below with POST, so that form's null checks
        // on the callbacks apply here too.
        this(Method.POST, url, body, listener, errorListener);
    }

    public JsonRequest(int method, String url, JSONObject body,
                       final RequestResponse.SuccessListener<JSONObject> listener,
                       final RequestResponse.FailureListener errorListener) {
        // The anonymous adapters hold the callbacks. A null callback is allowed, and the reply or
        // error is then dropped.
        super(method, url, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (listener != null) {
                    listener.onResult(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                if (errorListener != null) {
                    errorListener.onError(error);
                }
            }
        });
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The parent's headers are copied into a new map. The extra header can then be added
        // whatever kind of map the parent returns, without altering that map.
        Map<String, String> headers = new HashMap<String, String>(super.getHeaders());
        headers.put("phead", BaseStatLogger.getPhead().toString());
        return headers;
    }
}
