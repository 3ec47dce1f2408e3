/*
 * Parcelable icon resource made of a name, a URL and an optional local file. load hands the icon
 * and the caller's callback to a shared download helper. Instances travel by parcel and are read
 * back through CREATOR.
 */
package app.icon;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import functions.Operation;
import app.helpers.AppUtilsKt;
import app.icons.Resource;
import app.outline.NodeCreator;
import util.Checks;

import java.io.File;
import java.net.URL;

public final class RemoteIcon implements Resource, Parcelable {
    public final String name;
    public final URL url;
    public final File file;

    public static final Parcelable.Creator<RemoteIcon> CREATOR = new NodeCreator(6);

    public RemoteIcon(String name, URL url, File file) {
        Checks.checkNotNullParameter(name, "name");
        Checks.checkNotNullParameter(url, "url");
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
        AppUtilsKt.downloadAsync(this, context, callback);
    }

    @Override
    public File getFile() {
        return file;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Checks.checkNotNullParameter(parcel, "parcel");
        // A parcel is read back in write order, so CREATOR must read the name, then the URL text,
        // then the file path or null.
        parcel.writeString(name);
        parcel.writeString(url.toString());
        File file = this.file;
        // A missing file is written as a null string, so the number of fields stays fixed.
        parcel.writeString(file != null ? file.getPath() : null);
    }
}
