/*
 * Icon item made of a name, a URL and an optional local file. loadInto wraps these in a RemoteIcon
 * and returns it at once with no error. createView returns an image view and starts a background
 * Worker. That Worker is given either the file or the URL, along with a dispatch callback bound to
 * the view.
 */
package app.icon;

import android.content.Context;
import android.view.View;

import app.callbacks.DispatchCallback;
import app.datastore.DeferredAction;
import app.icon.view.IconImageView;
import app.migration.ActionCallback;
import threads.Worker;
import util.Checks;

import java.io.File;
import java.net.URL;

public final class SourceIconItem implements IconItem {
    public final String name;
    public final URL url;
    public final File file;

    public SourceIconItem(String name, URL url, File file) {
        Checks.checkNotNullParameter(name, "name");
        this.name = name;
        this.url = url;
        this.file = file;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void loadInto(Context context, ActionCallback callback) {
        Checks.checkNotNullParameter(context, "context");
        File path = file;
        String key = name;
        URL url = this.url;
        // Nothing is downloaded here; the caller receives a RemoteIcon that it can load itself.
        callback.invoke(new RemoteIcon(key, url, path), null);
    }

    @Override
    public View createView(Context context) {
        IconImageView iconImageView = new IconImageView(context);
        DispatchCallback action = new DispatchCallback(context, 9, iconImageView);
        // Prefer the local file; fall back to loading from the URL
        if (file == null) {
            URL uri = url;
            // Without a file the URL is required, and a null URL fails this check.
            Checks.checkNotNullParameter(uri, "url");
            new Worker(new DeferredAction(uri, 13, action)).start();
        } else {
            new Worker(new DeferredAction(file, 14, action)).start();
        }
        // The view is returned without waiting for the worker.
        return iconImageView;
    }
}
