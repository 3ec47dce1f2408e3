/*
 * Date listener that records a date in the savedValues map of a StartDatePickerView1 (mode 0) or a
 * StartTimePickerView (any other mode). Both cases always use key 1. A null date removes the
 * entry, so the map holds a date only while one is set.
 */
package app.ui.picker;

import android.widget.FrameLayout;

import com.priteria.multitimer.use.ui.base.view.StartDatePickerView1;
import com.priteria.multitimer.use.ui.base.view.StartTimePickerView;
import dates.DateChangeListener;
import util.Checks;

import java.util.Date;
import java.util.HashMap;

public final class StartPickerDateListener implements DateChangeListener {
    public final FrameLayout view;
    public final int mode;

    public StartPickerDateListener(FrameLayout view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void onDateChanged(Date date) {
        int mode = this.mode;
        FrameLayout _this = this.view;
        // Boxed once so put and remove use the same Integer key 1.
        Integer from = 1;
        switch (mode) {
            case 0: {
                // The stored view is cast according to the mode, so a view of the other type
                // paired with the wrong mode throws ClassCastException.
                StartDatePickerView1 view = (StartDatePickerView1) _this;
                Checks.checkParameter(view, "this$0");
                HashMap flagValues = view.savedValues;

                // Removing on null keeps absence as the only marker of no date, where put would
                // store a null value.
                if (date == null) {
                    flagValues.remove(from);
                } else {
                    flagValues.put(from, date);
                }
            }
            break;
            default: {
                StartTimePickerView view = (StartTimePickerView) _this;
                Checks.checkParameter(view, "this$0");
                HashMap flagValues = view.savedValues;

                if (date == null) {
                    flagValues.remove(from);
                } else {
                    flagValues.put(from, date);
                }
            }
        }
    }
}
