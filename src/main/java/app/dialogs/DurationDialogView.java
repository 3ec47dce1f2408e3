/*
 * Hosts a duration picker and a done button inside a frame, for display in a dialog. The
 * constructor inflates the layout, caches the picker, turns on its negative option and wires the
 * button. show() wraps this view in a dialog built by k_2 and keeps that dialog in the dialog
 * field. The done listener is set through either overload, one of which wraps a block in an
 * InstrumentSelector.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.base.view.DurationPickerView;

import listeners.InstrumentSelector;

import app.entity.k_2;
import app.entity.l_2;

public final class DurationDialogView extends FrameLayout {

    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    public final DurationPickerView picker;

    public ResultCallback doneListener;
    public l_2 dialog;

    public DurationDialogView(@NonNull Context context) {
        super(context);

        inflate(getContext(), R.layout.c_addtime_dialog_content, this);

        View view = findViewById(R.id.picker);
        x7.a_2.i(view, "findViewById(...)");
        picker = (DurationPickerView) view;

        picker.setAvailableNegative(true);

        Button doneButton = findViewById(R.id.done_button);
        // The click handler is built from this view and the code 8; the sibling dialogs pass 9, 10
        // and 11 to the same class.
        doneButton.setOnClickListener(new com.google.android.material.datepicker.l_2(8, this));
    }

    public void show() {
        k_2 builder = new k_2(getContext());
        builder.q(this);
        dialog = builder.g();
        dialog.show();
    }

    public void setOnDoneClickListener(
            @NonNull ie.l_2 block) {
        x7.a_2.j(block, "block");
        this.doneListener = new InstrumentSelector(block);
    }

    public void setOnDoneClickListener(@NonNull ResultCallback listener) {
        x7.a_2.j(listener, "listener");
        this.doneListener = listener;
    }

}
