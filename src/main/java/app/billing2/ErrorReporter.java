/*
 * A static helper with no instances that passes a non-null error on to the shared error dialog.
 */
package app.billing2;

import android.content.Context;

import app.backup.Dialogs;

/**
 * Shows the error of a finished billing operation; an operation that ended without error shows
 * nothing.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(Context context, Throwable error) {
        if (error != null) {
            Dialogs.showError(context, error);
        }
    }
}
