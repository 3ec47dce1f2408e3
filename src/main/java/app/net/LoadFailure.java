/*
 * Lets FailureListener take one app type; getCause returns the original VolleyError.
 */
package app.net;

import com.android.volley.VolleyError;

/**
 * Why an image request failed: the request queue's error, kept as the cause.
 */
public final class LoadFailure extends Exception {
    public LoadFailure(VolleyError cause) {
        super(cause);
    }
}
