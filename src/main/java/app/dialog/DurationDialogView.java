/*
 * Shows a duration picker inside an AlertDialog built by EntityHandler, with a done button whose
 * click handler receives this view. The caller seeds the picker through setValue, registers a done
 * listener and calls show; getValue reads the picker's finalized value. The listener can be a
 * ResultCallback or a Consumer wrapped in InstrumentSelector.
 */
package app.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;

import app.duration.Duration;
import androidx.appcompat.app.AlertDialog;
import app.entity.EntityHandler;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.base.view.DurationPickerView;

import functions.Consumer;

import listeners.InstrumentSelector;

public final class DurationDialogView extends FrameLayout {

    public final DurationPickerView picker;
    public ResultCallback doneListener;

    public AlertDialog dialog;

    public DurationDialogView(Context context) {
        super(context);

        inflate(getContext(), R.layout.c_duration_dialog_content, this);
        picker = findViewById(R.id.picker);

        Button doneButton = findViewById(R.id.done_button);
        // The handler is given this view, so it can reach the picker, the listener and the dialog.
        doneButton.setOnClickListener(new com.google.android.material.datepicker.l_2(4, this));
    }

    public void show() {
        EntityHandler entityHandler = new EntityHandler(getContext());
        entityHandler.setView(this);
        dialog = entityHandler.buildDialog();
        dialog.show();
    }

    /**
     * Reads the finalized value rather than a raw field.
     */
    public Duration getValue() {
        return picker.getFinalizedValue();
    }

    public void setOnDoneClickListener(Consumer block) {
        this.doneListener = new InstrumentSelector(block);
    }

    public void setOnDoneClickListener(ResultCallback listener) {
        this.doneListener = listener;
    }

    public void setValue(final Duration value) {
        // Null is replaced by Duration.ZERO, so the picker never receives null.
        final Duration actualValue = value != null ? value : Duration.ZERO;
        picker.setValue(actualValue);
    }
}
