/*
 * Keeps three decoded values immutable; the constructor's parameter order count, time, name is the
 * order they are decoded in.
 */
package app.analytics2;

/**
 * A parcelled count: a number, a time and a name.
 * Decoded by SwitchingParcelCreator case 7 from a Play services parcel, fields in the order of its constructor; nothing in the app writes one.
 */
public final class CountedTag {
    public final int count;
    public final long time;
    public final String name;

    public CountedTag(int count, long time, String name) {
        this.count = count;
        this.time = time;
        this.name = name;
    }
}
