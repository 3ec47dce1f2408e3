/*
 * Single-method contract through which a finished bitmap reaches whatever displays it.
 */
package app.support;

import android.graphics.Bitmap;

/**
 * A view that shows a bitmap handed to it on its own thread (TaskRunner kind 19).
 */
public interface BitmapView {

    void setBitmap(Bitmap bitmap);
}
