/*
 * Describes something with a name, a URL and a local file that can be loaded with a callback.
 */
package app.icons;

import android.content.Context;

import functions.Operation;

import java.io.File;
import java.net.URL;

public interface Resource {
    String getName();
    URL getUrl();
    File getFile();

    void load(Context context, Operation callback);
}
