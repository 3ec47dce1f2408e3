/*
 * Handles the done and cancel buttons of EditTextDialogView, choosing its branch from the action
 * code given at construction. Both branches report to the owner's result listener, if set, then
 * dismiss the owner's dialog and clear the reference.
 */
package app.dialog;

import android.view.View;

import app.action.ActionDelegate;
import androidx.appcompat.app.AlertDialog;

public final class DoneClickListener implements View.OnClickListener {
    // 0 completes with the entered text, any other value cancels
    public final int action;
    public final EditTextDialogView owner;

    public DoneClickListener(EditTextDialogView owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                ActionDelegate resultListener = owner.resultListener;
                if (resultListener != null) {
                    String text = owner.getText();
                    // Done reports code 1 with the current text.
                    resultListener.callback.invoke(1, text);
                }
                AlertDialog dialog = owner.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Clearing the field means a later click cannot dismiss the same dialog twice;
                // show assigns a fresh one.
                owner.dialog = null;
                return;
            }
            default: {
                ActionDelegate resultListener = owner.resultListener;
                if (resultListener != null) {
                    // Cancel reports code 0 with no text.
                    resultListener.callback.invoke(0, null);
                }
                AlertDialog dialog = owner.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                owner.dialog = null;
                return;
            }
        }
    }
}
