/*
 * Completion step for an image download, invoked with either a bitmap or an error. The first
 * constructor fills only the fields needed to save a chosen icon and report it through the
 * callback. The second fills only the view fields needed to show a preview and leaves the rest
 * null. invoke switches on kind: 2 touches only the views and every other value takes the save
 * path, so the constructor used must match the kind.
 */
package app.sync;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import app.icon.Icons8IconItem;
import app.icon.RemoteIcon;
import app.icon.view.IconGroupView;
import app.icon.view.IconImageView;
import app.migration.ActionCallback;
import functions.Operation;

/**
 * Takes a downloaded icon image, called as (bitmap, null) or (null, error). Kind 2 shows the
 * preview in its cell and hides the cell's progress bar. Kind 3 is a picked icon: the image is
 * saved as a PNG in the cache folder and the callback gets the RemoteIcon for it (or the error).
 */
public final class ImageTask implements Operation {
    public final int kind;
    public final Context context;
    public final ActionCallback callback;
    public final Icons8IconItem item;
    public final String url;
    public final IconImageView imageView;
    public final IconGroupView groupView;
    public final ProgressBar progressBar;

    public ImageTask(ActionCallback callback, Context context, Icons8IconItem item, String url, int kind) {
        this.kind = kind;
        this.context = context;
        this.callback = callback;
        this.item = item;
        this.url = url;
        this.imageView = null;
        this.groupView = null;
        this.progressBar = null;
    }

    public ImageTask(Context context, IconImageView imageView, IconGroupView groupView, ProgressBar progressBar, int kind) {
        this.kind = kind;
        this.context = context;
        this.callback = null;
        this.item = null;
        this.url = null;
        this.imageView = imageView;
        this.groupView = groupView;
        this.progressBar = progressBar;
    }

    @Override
    public Object invoke(Object first, Object second) {
        // Either argument may be null; the casts throw ClassCastException if a caller passes other
        // types.
        Bitmap bitmap = (Bitmap) first;
        Throwable error = (Throwable) second;
        switch (this.kind) {
            case 2:
                // The bar is hidden even when the download failed, so a failed preview ends with
                // no image set rather than a spinning bar.
                this.progressBar.setVisibility(View.GONE);
                if (bitmap != null) {
                    this.imageView.setImageBitmap(bitmap);
                }
                return kotlin.Unit.INSTANCE;
            default:
                if (bitmap == null) {
                    this.callback.invoke(null, error);
                    return kotlin.Unit.INSTANCE;
                }
                try {
                    // createTempFile makes a new file with a unique name, so repeated picks do not
                    // overwrite one another in the cache folder.
                    File file = File.createTempFile("image", ".png", this.context.getCacheDir());
                    FileOutputStream out = new FileOutputStream(file);
                    // Closing in finally releases the file handle even when compress throws.
                    try {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } finally {
                        out.close();
                    }
                    // Reached only after the PNG is written and closed; a malformed url throws
                    // MalformedURLException, which the IOException catch also takes.
                    this.callback.invoke(new RemoteIcon(this.item.getName(), new URL(this.url), file), null);
                } catch (java.io.IOException e) {
                    this.callback.invoke(null, new Error(e));
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
