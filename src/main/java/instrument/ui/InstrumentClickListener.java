/*
 * Reacts to taps inside the instrument picker. Kinds 0, 1 and 2 report the values 1, 2 and 3 to
 * the picker's selection listener. Every kind, including any other value, then dismisses the
 * picker's dialog and clears its reference. Both the listener and the dialog are optional, so a
 * tap before either is set only clears the dialog field.
 */
package instrument.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import listeners.InstrumentSelector;

import util.Checks;

public final class InstrumentClickListener implements View.OnClickListener {

    public final InstrumentPickerView view;
    public final int kind;

    public InstrumentClickListener(InstrumentPickerView view, int kind) {
        super();
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        InstrumentPickerView π = this.view;
        switch (i) {
            case 0:
                Checks.checkNotNullParameter(π, "this$0");
                InstrumentSelector selector = π.selectListener;
                if (selector != null) {
                    selector.consumer.accept(1);
                }
                AlertDialog dismiss = π.dismissAction;
                if (dismiss != null) {
                    dismiss.dismiss();
                }
                // Clearing the field after dismissing means a later tap finds null and skips the
                // dismiss call.
                π.dismissAction = null;
                return;
            case 1:
                Checks.checkNotNullParameter(π, "this$0");
                InstrumentSelector selector2 = π.selectListener;
                if (selector2 != null) {
                    selector2.consumer.accept(2);
                }
                AlertDialog dismiss2 = π.dismissAction;
                if (dismiss2 != null) {
                    dismiss2.dismiss();
                }
                π.dismissAction = null;
                return;
            case 2:
                Checks.checkNotNullParameter(π, "this$0");
                InstrumentSelector selector3 = π.selectListener;
                if (selector3 != null) {
                    selector3.consumer.accept(3);
                }
                AlertDialog dismiss3 = π.dismissAction;
                if (dismiss3 != null) {
                    dismiss3.dismiss();
                }
                π.dismissAction = null;
                return;
            // Any kind other than 0, 1 or 2 selects nothing and only closes the dialog.
            default:
                Checks.checkNotNullParameter(π, "this$0");
                AlertDialog dismiss4 = π.dismissAction;
                if (dismiss4 != null) {
                    dismiss4.dismiss();
                }
                π.dismissAction = null;
                return;
        }
    }

}
