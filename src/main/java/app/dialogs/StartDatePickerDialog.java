/*
 * Wraps a start-date picker and a done button in a frame for use as dialog content. The
 * constructor inflates the layout, caches the picker and gives the button a click handler built
 * from this view and the code 9. getStartDate reads the picker's current date. The done listener
 * is stored by one of two overloads.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.base.view.StartDatePickerView1;

import listeners.InstrumentSelector;

import app.entity.l_2;

import java.util.Date;

public final class StartDatePickerDialog extends FrameLayout {

    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    public final StartDatePickerView1 picker;

    public PluginHandle doneListener;
    public l_2 dialog;

    public StartDatePickerDialog(@NonNull Context context) {
        super(context);

        inflate(getContext(), R.layout.c_startdate_dialog_content_1, this);

        View view = findViewById(R.id.picker);
        x7.a_2.i(view, "findViewById(...)");
        picker = (StartDatePickerView1) view;

        Button doneButton = findViewById(R.id.done_button);
        doneButton.setOnClickListener(new com.google.android.material.datepicker.l_2(9, this));
    }

    public @NonNull Date getStartDate() {
        return picker.getStartDate();
    }

    public void setOnDoneClickListener(
            @NonNull ie.l_2 block) {
        x7.a_2.j(block, "block");
        this.doneListener = new InstrumentSelector(block);
    }

    /**
     * Unlike the block overload, this one has no argument check and stores whatever it is given,
     * null included, unchanged.
     */
    public void setOnDoneClickListener(PluginHandle listener) {
        this.doneListener = listener;
    }

}
