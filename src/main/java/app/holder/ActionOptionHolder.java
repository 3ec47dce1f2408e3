/*
 * Keeps the three decoded values as final fields. Reordering the constructor's parameters changes
 * how a parcel decodes, since the values arrive in that order.
 */
package app.holder;

import app.parcel.ExportSession;
import app.widget2.ActionOption;

/**
 * A parcelled number with an ExportSession and an ActionOption.
 * Decoded by SwitchingParcelCreator case 13 from a Play services parcel, fields in the order of its constructor; nothing in the app writes one.
 */
public final class ActionOptionHolder {
    public final int number;
    public final ExportSession session;
    public final ActionOption option;

    public ActionOptionHolder(int number, ExportSession session, ActionOption option) {
        this.number = number;
        this.session = session;
        this.option = option;
    }
}
