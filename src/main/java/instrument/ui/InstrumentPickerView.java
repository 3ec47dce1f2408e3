package instrument.ui;

import android.content.Context;
import android.widget.FrameLayout;

import app.entity.DismissCallback;

import common.InstrumentSelector;

import functions.Consumer;

import util.Checks;

public final class InstrumentPickerView extends FrameLayout {

    /**
     * Both stay null until assigned; click handling skips whichever one is null.
     */
    public InstrumentSelector selectListener;
    public DismissCallback dismissAction;

    public InstrumentPickerView(Context context) {
        super(context);
    }

    /**
     * Replaces any earlier listener; only the latest block receives selections.
     */
    public final void setOnSelectInstrumentListener(Consumer block) {
        Checks.checkNotNullParameter(block, "block");
        this.selectListener = new InstrumentSelector(block);
    }
}
