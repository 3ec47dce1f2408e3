/*
 * Parcelable.Creator whose behaviour is chosen by the kind given at construction. Every kind falls
 * to the default branch, which builds RemoteIcon objects and RemoteIcon arrays.
 */
package app.outline;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import app.icon.RemoteIcon;
import util.Checks;

/**
 * Parcel creator picked by kind. Kind 6 reads a RemoteIcon back in the order writeToParcel wrote
 * it: name, url text, then the file path (null for no file).
 */
public final class NodeCreator implements Parcelable.Creator {
    public final int kind;

    public NodeCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        Checks.checkNotNullParameter(parcel, "parcel");
        switch (kind) {
            default: {
                String name = parcel.readString();
                String url = parcel.readString();
                // The path is the last field and may be null, which is why a File is made only
                // when a path was read.
                String path = parcel.readString();
                try {
                    return new RemoteIcon(name, new URL(url), path != null ? new File(path) : null);
                } catch (MalformedURLException e) {
                    // The url was written from a URL, so its text always parses.
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            default:
                // The array type has to match what createFromParcel returns, so a RemoteIcon array
                // is made for every kind.
                return new RemoteIcon[size];
        }
    }
}
