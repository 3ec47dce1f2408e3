/*
 * Unwraps a picked popup row and hands its value to the wrapped consumer.
 */
package app.selection;

import app.dialog.PopupItem;
import functions.Consumer;

/**
 * Popup selection handler. Kind 10 hands the picked row's value on to target.
 */
public final class WakeModePickerCallback implements Consumer {
    public final int kind;
    public final functions.Consumer target;

    public WakeModePickerCallback(int kind, functions.Consumer target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object accept(Object item) {
        // The item must be a PopupItem. The target's return value is passed back unchanged.
        return this.target.accept(((PopupItem) item).value);
    }
}
