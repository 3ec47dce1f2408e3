/*
 * One class handles all three buttons of the rate dialog, chosen by the which value given at
 * construction. Its state is kept in the RateThisApp shared preferences, and results go to the
 * listener held in RateState.
 */
package app.rating;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import app.ratingdialog.CancelClickHandler;

/**
 * The rating dialog's buttons, picked by which: 0 rate now (reports 1, opens the store page and
 * opts out), 1 later (reports the cancel and restarts the launch count like
 * RateDialogCancelListener), 2 no thanks (reports 2 and opts out).
 */
public final class RatingNegativeListener implements DialogInterface.OnClickListener {

    public final Activity activity;
    public final int which;

    public RatingNegativeListener(Activity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
        switch (this.which) {
            case 0: {
                String appPackage = activity.getPackageName();
                // The market scheme points at the app's own store page, built from the running
                // package name.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
                // The result is reported before the store activity starts, and the opt-out is
                // stored after it.
                report(1);
                activity.startActivity(intent);
                setOptOut();
                return;
            }
            case 1: {
                CancelClickHandler listener = RateState.listener;
                if (listener != null) {
                    listener.cancel();
                }
                // Mode 0 is Context.MODE_PRIVATE. The ask-later time is written by a second editor
                // after this one has been applied.
                SharedPreferences.Editor editor = activity.getSharedPreferences("RateThisApp", 0).edit();
                editor.remove("rta_install_date");
                editor.remove("rta_launch_times");
                editor.apply();
                SharedPreferences.Editor laterEditor = activity.getSharedPreferences("RateThisApp", 0).edit();
                laterEditor.putLong("rta_ask_later_date", System.currentTimeMillis());
                laterEditor.apply();
                return;
            }
            default:
                // Every which value other than 0 and 1 lands here, not only 2.
                report(2);
                setOptOut();
                return;
        }
    }

    /** Tells the dialog's result listener the answer: 1 rate now, 2 no thanks. */
    private static void report(int result) {
        CancelClickHandler handler = RateState.listener;
        // Both the handler and its inner listener may be absent; if either is missing, no report
        // is made.
        if (handler != null && handler.listener.listener != null) {
            handler.listener.listener.onDialogResult(handler.listener, result);
        }
    }

    private void setOptOut() {
        // The flag is written with apply, so it is saved in the background and the click returns
        // at once.
        SharedPreferences.Editor editor = activity.getSharedPreferences("RateThisApp", 0).edit();
        editor.putBoolean("rta_opt_out", true);
        editor.apply();
    }
}
