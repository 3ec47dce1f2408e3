/*
 * Adapts an image request's success and failure listeners into a single two-argument Operation
 * call. A loaded Bitmap arrives as (bitmap, null), and a failure arrives as (null, an Error
 * wrapping the reason).
 */
package app.icon;

import android.graphics.Bitmap;

import functions.Operation;
import app.net.FailureListener;
import app.net.LoadFailure;
import app.net.SuccessListener;
import app.sync.ImageTask;
import util.Checks;

public final class BitmapCallback implements SuccessListener, FailureListener {
    public final Operation callback;

    public BitmapCallback(ImageTask callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to Bitmap, so this adapter suits only requests that deliver bitmaps.
        Bitmap resource = (Bitmap) result;
        Operation callback = this.callback;
        Checks.checkNotNullParameter(callback, "$callback");
        callback.invoke(resource, null);
    }

    @Override
    public void onFailure(LoadFailure reason) {
        Operation callback = this.callback;
        Checks.checkNotNullParameter(callback, "$callback");
        callback.invoke(null, new Error(reason));
    }
}
