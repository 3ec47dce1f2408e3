/*
 * Holds the state the picker's click listeners act on: an optional selection listener and the
 * dialog to dismiss once a choice is made.
 */
package instrument.ui;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import listeners.InstrumentSelector;

import kotlin.jvm.functions.Function1;

import util.Checks;

public final class InstrumentPickerView extends FrameLayout {

    public InstrumentSelector selectListener;
    public AlertDialog dismissAction;

    public InstrumentPickerView(Context context) {
        super(context);
    }

    /**
     * Each call replaces any earlier listener with a new InstrumentSelector around block.
     */
    public final void setOnSelectInstrumentListener(Function1 block) {
        Checks.checkNotNullParameter(block, "block");
        this.selectListener = new InstrumentSelector(block);
    }
}
