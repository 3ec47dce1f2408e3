/*
 * A delayed check before showing the rating prompt. run compares the counter captured at posting
 * with the listener's current counter, then asks the owning ReviewPrompter for a reason to wait.
 * Only if both checks pass does it build a RateAppDialog wired to the owner's launch listener and
 * drive it with -1.
 */
package tasks;

import app.ratingdialog.DelayedInstrumentListener;
import app.ratingdialog.DialogCallbackFunction;
import app.ratingdialog.RateAppDialog;
import app.ratingdialog.ReviewPrompter;

/**
 * Work posted with a delay. Kind 5: the rating prompt of a DelayedInstrumentListener, run only
 * when no later event has bumped the listener's counter since it was posted and the prompter
 * finds no reason to hold back.
 */
public final class DelayedRunnable implements Runnable {
    public final int counter;
    public final Object target;
    public final int kind;

    public DelayedRunnable(int counter, Object target, int kind) {
        this.counter = counter;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        DelayedInstrumentListener listener = (DelayedInstrumentListener) this.target;
        // A different counter means a later event arrived after posting, so this run is out of
        // date and stops.
        if (this.counter != listener.counter) {
            return;
        }
        ReviewPrompter owner = listener.owner;
        // Any non-null reason from the prompter holds the prompt back.
        if (owner.getPromptReason() != null) {
            return;
        }
        RateAppDialog dialog = new RateAppDialog();
        // The dialog reports its outcome to the owner's launch listener.
        dialog.listener = owner.launchListener;
        // The store's in-app review can't be had here: it answers -1 (not available), which
        // brings up the app's own rating dialog.
        new DialogCallbackFunction(0, dialog).invoke(-1);
    }
}
