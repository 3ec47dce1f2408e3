/*
 * ImageRequest calls this once with the Bitmap, typed here as Object.
 */
package app.net;

/**
 * Gets the decoded bitmap of an image download that succeeded.
 */
public interface SuccessListener {
    void onSuccess(Object result);
}
