/*
 * Shared static state for the rating dialog: a ThreadState flag enabled at class load, plus the
 * cancel callback and a weak dialog reference that both start null.
 */
package app.rating;

import app.ratingdialog.CancelClickHandler;

import java.lang.ref.WeakReference;
import java.util.Date;

public abstract class RateState {

    public static final ThreadState mainThreadOnly = new ThreadState();

    /**
     * RateDialogCancelListener invokes this when it is set; null means no callback.
     */
    public static CancelClickHandler listener;

    /**
     * Cleared when the rating dialog is dismissed
     */
    public static WeakReference dialogRef;

    static {

        new Date();


        new Date();

        mainThreadOnly.enabled = true;

        listener = null;

        dialogRef = null;
    }
}
