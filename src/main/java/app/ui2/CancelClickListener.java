package app.ui2;

import android.content.DialogInterface;

/** Cancels the dialog it is attached to. */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // cancel rather than dismiss, so the dialog's cancel listener also runs.
        dialog.cancel();
    }
}
