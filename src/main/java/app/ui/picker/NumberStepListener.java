/*
 * Click handler that steps a NumberPickerView's value by one through setValue: mode 0 decrements
 * and any other mode increments.
 */
package app.ui.picker;

import android.view.View;

import com.priteria.multitimer.use.ui.base.view.NumberPickerView;
import util.Checks;

public final class NumberStepListener implements View.OnClickListener {
    public final NumberPickerView view;
    public final int mode;

    public NumberStepListener(NumberPickerView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        int mode = this.mode;
        NumberPickerView _this = this.view;

        switch (mode) {
            case 0: {
                Checks.checkParameter(_this, "this$0");
                // No bound is checked here, so a value of 0 in mode 0 passes -1 to setValue.
                _this.setValue(_this.value - 1);
            }
            break;
            default: {
                Checks.checkParameter(_this, "this$0");
                _this.setValue(_this.value + 1);
            }
        }
    }
}
