/*
 * Keeps the name and the string list as final fields. The list is the one passed in, not a copy of
 * it.
 */
package app.holder;

import java.util.ArrayList;

/**
 * A parcelled name with a list of strings.
 * Decoded by SwitchingParcelCreator case 11 from a Play services parcel, fields in the order of its constructor; nothing in the app writes one.
 */
public final class ListHolder {
    public final String name;
    public final ArrayList<String> items;

    public ListHolder(String name, ArrayList<String> items) {
        this.name = name;
        this.items = items;
    }
}
