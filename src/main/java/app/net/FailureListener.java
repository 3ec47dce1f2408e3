/*
 * ImageRequest calls this once when a download fails.
 */
package app.net;

/**
 * Gets the reason an image download failed.
 */
public interface FailureListener {
    void onFailure(LoadFailure reason);
}
