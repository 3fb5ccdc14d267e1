package app.cash.transport.core;

import com.android.volley.DefaultRetryPolicy;

/**
 * Timeout and retry setting of a JsonRequest: Volley's DefaultRetryPolicy.
 */
public class RequestRetry extends DefaultRetryPolicy {

    public RequestRetry(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
