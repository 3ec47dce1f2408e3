/*
 * Immutable value set once in the constructor. It is not Parcelable itself, so it has no
 * writeToParcel, and the binder is held as given without being checked.
 */
package app.parcel;

import android.os.IBinder;

/**
 * A parcelled channel query: a name, a binder and two flags.
 * Decoded by SwitchingParcelCreator case 2 from a Play services parcel, fields in the order of its constructor; nothing in the app writes one.
 */
public final class ChannelInfo {
    public final String name;
    public final IBinder binder;
    public final boolean first;
    public final boolean second;

    public ChannelInfo(String name, IBinder binder, boolean first, boolean second) {
        this.name = name;
        this.binder = binder;
        this.first = first;
        this.second = second;
    }
}
