/*
 * Immutable value set once in the constructor, with its fields in constructor order: name, first,
 * second, binder, third. The binder therefore sits between the second and third flags, and the
 * class has no parcel code of its own.
 */
package app.parcel;

import android.os.IBinder;

/**
 * A parcelled connection result: a name, three flags and a binder.
 * Decoded by SwitchingParcelCreator case 0 from a Play services parcel, fields in the order of its constructor; nothing in the app writes one.
 */
public final class SessionInfo {
    public final String name;
    public final boolean first;
    public final boolean second;
    public final IBinder binder;
    public final boolean third;

    public SessionInfo(String name, boolean first, boolean second, IBinder binder, boolean third) {
        this.name = name;
        this.first = first;
        this.second = second;
        this.binder = binder;
        this.third = third;
    }
}
