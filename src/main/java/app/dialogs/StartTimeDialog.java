/*
 * Frame holding a start-time picker and a done button. The constructor inflates the layout, caches
 * the picker and gives the button a click handler built from this view and the code 11.
 * getStartTime returns the picker's current value as a Duration rather than a date. The done
 * listener is kept in doneListener by either overload.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.base.view.StartTimePickerView;

import app.duration.Duration;
import listeners.InstrumentSelector;

import app.entity.l_2;

public final class StartTimeDialog extends FrameLayout {

    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    public final StartTimePickerView picker;

    public StartTimeCallback doneListener;
    public l_2 dialog;

    public StartTimeDialog(@NonNull Context context) {
        super(context);

        inflate(getContext(), R.layout.c_starttime_dialog_content, this);

        View view = findViewById(R.id.picker);
        x7.a_2.i(view, "findViewById(...)");
        picker = (StartTimePickerView) view;

        Button doneButton = findViewById(R.id.done_button);
        doneButton.setOnClickListener(new com.google.android.material.datepicker.l_2(11, this));
    }

    public @NonNull Duration getStartTime() {
        return picker.getStartTime();
    }

    public void setOnDoneClickListener(
            @NonNull ie.l_2 block) {
        x7.a_2.j(block, "block");
        // The block is adapted by wrapping it in an InstrumentSelector, and that wrapper becomes
        // the stored listener.
        this.doneListener = new InstrumentSelector(block);
    }

    public void setOnDoneClickListener(StartTimeCallback listener) {
        this.doneListener = listener;
    }

}
