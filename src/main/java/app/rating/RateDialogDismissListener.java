/*
 * Releases the dialog reference held in RateState when the rating dialog closes.
 */
package app.rating;

import android.content.DialogInterface;

public final class RateDialogDismissListener implements DialogInterface.OnDismissListener {

    /**
     * Assumes RateState.dialogRef has been set, since it starts out null.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clear reference to dialog
        RateState.dialogRef.clear();
    }
}
