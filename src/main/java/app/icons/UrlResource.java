/*
 * Resource backed by a URL, with an optional local file, that loads by passing itself to
 * AppUtilsKt.downloadAsync. The two constructors differ only in whether a file is given, which the
 * kind field records.
 */
package app.icons;

import android.content.Context;

import app.helpers.AppUtilsKt;

import functions.Operation;

import java.io.File;
import java.net.URL;

public final class UrlResource implements Resource {

    // 1 when built without a file, 0 when built with one
    public final int kind;
    public final String name;
    public final URL url;
    public File file;

    /**
     * Leaves file null until something assigns it, since the field is not final.
     */
    public UrlResource(String name, URL url) {
        kind = 1;
        this.name = name;
        this.url = url;
    }

    public UrlResource(String name, URL url, File file) {
        kind = 0;
        this.name = name;
        this.url = url;
        this.file = file;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public URL getUrl() {
        return url;
    }

    @Override
    public void load(Context context, Operation callback) {
        // Hands this resource, the context and the callback to the download helper.
        AppUtilsKt.downloadAsync(this, context, callback);
    }

    @Override
    public File getFile() {
        return file;
    }
}
