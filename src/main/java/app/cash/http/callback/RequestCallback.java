package app.cash.http.callback;

import com.android.volley.Response;

/**
 * Reply and failure callbacks of the statistics requests: Volley's Response listeners.
 */
public class RequestCallback {

    public interface Listener<T> extends Response.Listener<T> {
    }

    public interface ErrorListener extends Response.ErrorListener {
    }
}
