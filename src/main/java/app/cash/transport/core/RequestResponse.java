package app.cash.transport.core;

import com.android.volley.VolleyError;

/**
 * Reply and failure callbacks of a JsonRequest (Volley's Response listeners under the names the
 * server client uses).
 */
public class RequestResponse {

    public interface SuccessListener<T> {
        void onResult(T response);
    }

    public interface FailureListener {
        void onError(VolleyError error);
    }
}
