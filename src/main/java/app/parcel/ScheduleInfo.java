/*
 * Immutable value set once in the constructor. It has no parcel code of its own, and name is
 * stored as given without a null check.
 */
package app.parcel;

/**
 * A parcelled schedule entry: two numbers, a name and a flag.
 * Decoded by SwitchingParcelCreator case 1 from a Play services parcel, fields in the order of its constructor; nothing in the app writes one.
 */
public final class ScheduleInfo {
    public final int first;
    public final int second;
    public final String name;
    public final boolean flag;

    public ScheduleInfo(int first, int second, String name, boolean flag) {
        this.first = first;
        this.second = second;
        this.name = name;
        this.flag = flag;
    }
}
