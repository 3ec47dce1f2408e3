/*
 * Click handler that forces a CheckedView into one state: mode 0 clears it and any other mode sets
 * it. Each branch writes the checked flag, swaps which of the on and off buttons is visible, and
 * then passes the new value and the view to the view's checked listener, which the cast requires
 * to be an ActionDelegate.
 */
package app.ui.picker;

import android.view.View;

import com.priteria.multitimer.use.ui.base.view.CheckedView;
import app.action.ActionDelegate;
import picker.CheckedListener;
import util.Checks;

public final class CheckedToggleListener implements View.OnClickListener {
    public final CheckedView view;
    public final int mode;

    public CheckedToggleListener(CheckedView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        int mode = this.mode;
        CheckedView _this = this.view;

        // The mode sets the result rather than flipping it, so a repeat click notifies the
        // listener again with the same value.
        switch (mode) {
            case 0: {
                Checks.checkParameter(_this, "this$0");
                _this.checked = false;
                _this.onButton.setVisibility(View.INVISIBLE);
                _this.offButton.setVisibility(View.VISIBLE);
                // The flag is read back after it is written, so the listener receives the new
                // state.
                boolean checked = _this.checked;
                CheckedListener listener = _this.checkedListener;
                // With no listener set, only the button visibility changes.
                if (listener != null) {
                    ((ActionDelegate) listener).callback.invoke(checked, _this);
                }
            }
            break;
            default: {
                Checks.checkParameter(_this, "this$0");
                _this.checked = true;
                _this.onButton.setVisibility(View.VISIBLE);
                _this.offButton.setVisibility(View.INVISIBLE);
                boolean checked = _this.checked;
                CheckedListener listener = _this.checkedListener;
                if (listener != null) {
                    ((ActionDelegate) listener).callback.invoke(checked, _this);
                }
            }
        }
    }
}
