/*
 * Stores the two decoded values in final fields, set once by the constructor and never changed.
 */
package app.holder;

import app.widget2.ActionInfo;

/**
 * A parcelled number with an ActionInfo.
 * Decoded by SwitchingParcelCreator case 12 from a Play services parcel, fields in the order of its constructor; nothing in the app writes one.
 */
public final class ActionHolder {
    public final int number;
    public final ActionInfo info;

    public ActionHolder(int number, ActionInfo info) {
        this.number = number;
        this.info = info;
    }
}
