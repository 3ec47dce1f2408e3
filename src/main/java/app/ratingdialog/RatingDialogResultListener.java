/*
 * Acts on result codes from rating dialogs for its ReviewPrompter owner. Code -1 from a
 * RateAppDialog shows a three-button rating dialog unless an earlier one is still reachable, then
 * points RateState.listener at a fresh state's cancel handler and returns. Codes 0, 1 and 2 each
 * store the current date under their own preference key. Every other handled path ends with the
 * owner's stopTimerService, and unknown codes fail.
 */
package app.ratingdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.priteria.multitimer.R;

import app.entity.DialogParams;
import app.entity.EntityHandler;
import app.job.ArgsBuilder;
import app.rating.RateDialogCancelListener;
import app.rating.RateDialogDismissListener;
import app.rating.RateState;
import app.rating.RatingNegativeListener;
import app.rating.ThreadState;
import format.ObjectFormat;
import prefs.PreferenceDates;
import util.Checks;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Date;

public final class RatingDialogResultListener {
    public final ReviewPrompter owner;

    public final void onDialogResult(RatingDialogCallback dialog, int what) {
        // The dialog and code are logged before any branching, so rejected codes are traced too.
        ArgsBuilder.debug(Checks.tagOf(owner), new StringBuilder().append("onComplete(").append(ObjectFormat.describe(dialog)).append(", ").append(what).append(')').toString());
        switch(what){
            case -1:
                // Only a RateAppDialog triggers the follow-up dialog; -1 from any other callback
                // breaks out to stopTimerService.
                if (dialog instanceof RateAppDialog) { RatingDialogState rsd = new RatingDialogState();
                    // Results from the new state go to the owner's launchListener; for example,
                    // cancelling calls onDialogResult(state, 0), which stores the date under the
                    // first key.
                    rsd.listener = owner.launchListener;
                    Activity activity = owner.activity;
                    ArgsBuilder.info(Checks.tagOf(rsd), "show()");
                    ThreadState defaultState = RateState.mainThreadOnly;
                    EntityHandler binding = new EntityHandler(activity);
                    Reference dialogRef = RateState.dialogRef;
                    // The weak reference lets a shown dialog be collected, and a new one is built
                    // only when none was recorded or the recorded one is gone, so a
                    // still-reachable dialog is not duplicated.
                    if (dialogRef == null || dialogRef.get() == null) { ThreadState mainThreadOnly = RateState.mainThreadOnly;
                        DialogParams builder = (DialogParams) binding.payload;
                        builder.title = builder.context.getText(R.string.rta_dialog_title);
                        builder.message = builder.context.getText(R.string.rta_dialog_message);
                        // Whether the dialog can be cancelled follows the enabled flag of
                        // RateState.mainThreadOnly.
                        builder.cancelable = mainThreadOnly.enabled;
                        // Three RatingNegativeListener instances for the same activity, created
                        // with 0, 1 and 2, back the positive, negative and neutral buttons in that
                        // order.
                        RatingNegativeListener buttonListener = new RatingNegativeListener(activity, 0);
                        Context context = builder.context;
                        builder.positiveText = context.getText(R.string.rta_dialog_ok);
                        builder.positiveListener = buttonListener;
                        buttonListener = new RatingNegativeListener(activity, 1);
                        context = builder.context;
                        builder.negativeText = context.getText(R.string.rta_dialog_cancel);
                        builder.negativeListener = buttonListener;
                        buttonListener = new RatingNegativeListener(activity, 2);
                        context = builder.context;
                        builder.neutralText = context.getText(R.string.rta_dialog_no);
                        builder.neutralListener = buttonListener;
                        builder.onCancelListener = new RateDialogCancelListener(activity);
                        builder.onDismissListener = new RateDialogDismissListener();
                        Dialog rateDialog = binding.buildDialog();
                        rateDialog.show();
                        // The reference is recorded only after show(), so the check above sees
                        // this dialog on the next call.
                        RateState.dialogRef = new WeakReference(rateDialog);
                    }
                    // This is set even when no new dialog was built, and CancelClickHandler.cancel
                    // clears it again.
                    RateState.listener = rsd.cancelHandler;
                    // This path returns without stopTimerService, unlike the other handled paths.
                    return;
                }
                break;
            case 0: {
                // Codes 0, 1 and 2 differ only in the preference key the current time is stored
                // under in the owner's RatingPreferences.
                Date date = new Date();
                RatingPreferences store = owner.store;
                PreferenceDates.putDate(store.preferences, "utiz", date);
                break;
            }
            case 1: {
                Date date = new Date();
                RatingPreferences store = owner.store;
                PreferenceDates.putDate(store.preferences, "p5ao", date);
                break;
            }
            case 2: {
                Date date = new Date();
                RatingPreferences store = owner.store;
                PreferenceDates.putDate(store.preferences, "7igz", date);
                break;
            }
            default:
                // Codes outside -1 to 2 go to ArgsBuilder.fail and end in a throw, so
                // stopTimerService is not reached.
                ArgsBuilder.fail("pov8");
                throw null;
        }
        // Reached by codes 0, 1 and 2, and by -1 from a callback that is not a RateAppDialog.
        owner.stopTimerService();
    }

    public RatingDialogResultListener(ReviewPrompter owner) { this.owner = owner;
    }
}
