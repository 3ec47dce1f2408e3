/*
 * Writes the picked instrument into the saved state of one command row, then hands that state back
 * to the controller through setItem.
 */
package binding;

import app.editor.buttons.CommandsRowController;
import app.editor.buttons2.TimerSavedState;
import functions.Consumer;
import records.RecordId;

/**
 * Takes the instrument picked for a command row (kind 1): the row's command now acts on that
 * instrument. A different instrument drops the condition and action chosen for the old one, since
 * they belonged to it.
 */
public final class ItemCallback implements Consumer {
    public final CommandsRowController controller;
    public final int index;
    public final int kind;

    public ItemCallback(CommandsRowController controller, int index, int kind) {
        this.controller = controller;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        RecordId instrument = (RecordId) value;
        // The item at index must be a TimerSavedState; this same object is changed in place and
        // then passed to setItem.
        TimerSavedState state = (TimerSavedState) this.controller.items.get(this.index);
        // A first pick, where timerKey is null, also clears colorKey and soundKey; picking the
        // same instrument again keeps them.
        if (state.timerKey == null || !state.timerKey.equals(instrument)) {
            state.colorKey = null;
            state.soundKey = null;
        }
        state.timerKey = instrument;
        this.controller.setItem(this.index, state);
        return kotlin.Unit.INSTANCE;
    }
}
