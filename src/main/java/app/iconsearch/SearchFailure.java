/*
 * Wraps the Volley error of the failed request, unchanged, in a final field.
 */
package app.iconsearch;

import com.android.volley.VolleyError;

/**
 * A search whose request failed.
 */
public final class SearchFailure {
    public final VolleyError error;

    public SearchFailure(VolleyError error) {
        this.error = error;
    }
}
