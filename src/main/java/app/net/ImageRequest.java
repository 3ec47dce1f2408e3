/*
 * Adapts the Volley ImageRequest to the app's own callbacks. Each Volley response is forwarded to
 * one SuccessListener and each error to one FailureListener, so callers never handle Volley
 * listener types.
 */
package app.net;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * An image download through the request queue, decoded at its full size: the bitmap goes to
 * success, a failure to failure as a LoadFailure.
 */
public final class ImageRequest extends com.android.volley.toolbox.ImageRequest {

    public ImageRequest(String url, final SuccessListener success, ImageView.ScaleType scaleType, Bitmap.Config config, final FailureListener failure) {
        super(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                success.onSuccess(bitmap);
            }
        }, 0, 0, scaleType, config, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The VolleyError is wrapped rather than passed on, so listeners depend only on
                // LoadFailure.
                failure.onFailure(new LoadFailure(error));
            }
        });
    }
}
