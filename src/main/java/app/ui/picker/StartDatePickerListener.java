/*
 * Date listener that forwards a changed date to StartDatePickerView2.saveValue under key 1 for
 * mode 0 and under key 2 for any other mode. This lets two instances feed different slots of the
 * same view.
 */
package app.ui.picker;

import com.priteria.multitimer.use.ui.base.view.StartDatePickerView2;
import dates.DateChangeListener;
import util.Checks;

import java.util.Date;

public final class StartDatePickerListener implements DateChangeListener {
    public final StartDatePickerView2 view;
    public final int mode;

    public StartDatePickerListener(StartDatePickerView2 view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void onDateChanged(Date date) {
        int mode = this.mode;
        StartDatePickerView2 view_ = this.view;

        switch (mode) {
            case 0: {
                Checks.checkParameter(view_, "this$0");
                view_.saveValue(1, date);
            }
            break;
            default: {
                Checks.checkParameter(view_, "this$0");
                view_.saveValue(2, date);
            }
        }
    }
}
