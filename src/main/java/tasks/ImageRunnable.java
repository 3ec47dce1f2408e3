/*
 * Runs on the view's thread after a background load. It compares its load id with the view's
 * current one, stores the source bitmap, builds a scaled copy when the view has a size, and
 * redraws.
 */
package tasks;

import android.graphics.Bitmap;

import app.timer.view.TintedImageView;

/**
 * Hands a loaded bitmap to the image view on its main thread. A result of a load the view has
 * since replaced (its loadId moved on) is dropped.
 */
public final class ImageRunnable implements Runnable {
    public final int loadId;
    public final TintedImageView view;
    public final Bitmap bitmap;

    public ImageRunnable(int loadId, TintedImageView view, Bitmap bitmap) {
        this.loadId = loadId;
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        TintedImageView view = this.view;
        // A different id means a newer load was started for this view, so this result must not
        // overwrite it.
        if (loadId != view.loadId) {
            return;
        }
        view.sourceBitmap = bitmap;
        // Scaled now when the view has a size, otherwise on its first onSizeChanged.
        if (bitmap != null && view.getWidth() > 0 && view.getHeight() > 0) {
            // Filtering is on, and the copy exactly matches the view's current width and height.
            view.scaledBitmap = Bitmap.createScaledBitmap(bitmap, view.getWidth(), view.getHeight(), true);
        } else {
            // Clearing the copy keeps an old scaled bitmap from being drawn with a new or null
            // source.
            view.scaledBitmap = null;
        }
        // invalidate schedules a redraw with the new bitmaps.
        view.invalidate();
    }
}
