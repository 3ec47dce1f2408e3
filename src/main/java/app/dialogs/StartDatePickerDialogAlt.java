/*
 * Frame holding a second start-date picker variant and a done button. The constructor inflates its
 * own layout, caches the picker and wires the button with this view and the code 10. setDuration
 * forwards a Duration to the picker, and getStartDate reads the date back from it, so a duration
 * can be set before the date is read.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.base.view.StartDatePickerView2;

import app.duration.Duration;
import listeners.InstrumentSelector;

import app.entity.l_2;

import java.util.Date;

public final class StartDatePickerDialogAlt extends FrameLayout {

    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    public final StartDatePickerView2 picker;

    public BoardMapType doneListener;
    public l_2 dialog;

    public StartDatePickerDialogAlt(@NonNull Context context) {
        super(context);

        inflate(getContext(), R.layout.c_startdate_dialog_content_2, this);

        View view = findViewById(R.id.picker);
        x7.a_2.i(view, "findViewById(...)");
        picker = (StartDatePickerView2) view;

        Button doneButton = findViewById(R.id.done_button);
        doneButton.setOnClickListener(new com.google.android.material.datepicker.l_2(10, this));
    }

    public @NonNull Date getStartDate() {
        return picker.getStartDate();
    }

    public void setDuration(@NonNull Duration time) {
        x7.a_2.j(time, "time");
        picker.setDuration(time);
    }

    public void setOnDoneClickListener(
            @NonNull ie.l_2 block) {
        x7.a_2.j(block, "block");
        this.doneListener = new InstrumentSelector(block);
    }

    /**
     * Stores the listener as given, with no check, and replaces any block set earlier through the
     * other overload.
     */
    public void setOnDoneClickListener(BoardMapType listener) {
        this.doneListener = listener;
    }

}
