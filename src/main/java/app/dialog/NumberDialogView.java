/*
 * Shows an integer picker with a value range inside an AlertDialog built by EntityHandler, with a
 * done button whose click handler receives this view. The value and range accessors pass straight
 * through to NumberPickerView. The done listener can be a NumberResultCallback or a Consumer
 * wrapped in InstrumentSelector.
 */
package app.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import app.entity.EntityHandler;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.base.view.NumberPickerView;

import functions.Consumer;

import listeners.InstrumentSelector;

import bounds.ValueRange;

public final class NumberDialogView extends FrameLayout {

    public final NumberPickerView picker;
    public NumberResultCallback doneListener;

    public AlertDialog dialog;

    public NumberDialogView(Context context) {
        super(context);

        inflate(getContext(), R.layout.c_number_dialog_content, this);
        picker = findViewById(R.id.picker);

        Button doneButton = findViewById(R.id.done_button);
        // The handler is given this view, so it can read the picker and reach the listener and the
        // dialog.
        doneButton.setOnClickListener(new com.google.android.material.datepicker.l_2(5, this));
    }

    /**
     * Each call builds a new dialog around this view and keeps it in the dialog field.
     */
    public void show() {
        EntityHandler entityHandler = new EntityHandler(getContext());
        entityHandler.setView(this);
        dialog = entityHandler.buildDialog();
        dialog.show();
    }

    public int getValue() {
        return picker.getValue();
    }

    public ValueRange getValueRange() {
        return picker.getValueRange();
    }

    /**
     * Wraps the consumer so it can be stored as a NumberResultCallback.
     */
    public void setOnDoneClickListener(Consumer block) {
        this.doneListener = new InstrumentSelector(block);
    }

    public void setOnDoneClickListener(NumberResultCallback listener) {
        this.doneListener = listener;
    }

    public void setValue(int value) {
        picker.setValue(value);
    }

    public void setValueRange(ValueRange value) {
        picker.setValueRange(value);
    }
}
