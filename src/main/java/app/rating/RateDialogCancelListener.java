/*
 * Handles cancellation of the rating dialog. It notifies any callback stored in RateState, then
 * removes the stored install date and launch count. It then records the current time as the
 * ask-later date, all in the RateThisApp preferences file.
 */
package app.rating;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.ratingdialog.CancelClickHandler;

public final class RateDialogCancelListener implements DialogInterface.OnCancelListener {

    public final Context context;

    /**
     * Keeps the activity as the Context used later to open preferences.
     */
    public RateDialogCancelListener(Activity activity) {
        context = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        CancelClickHandler listener = RateState.listener;
        if (listener != null) {
            listener.cancel();
        }

        // Reset timer
        SharedPreferences.Editor editor = context.getSharedPreferences("RateThisApp", 0).edit();
        editor.remove("rta_install_date");
        editor.remove("rta_launch_times");
        editor.apply();
        // A second editor writes the ask-later time after the first has applied its removals.
        SharedPreferences.Editor laterEditor = context.getSharedPreferences("RateThisApp", 0).edit();
        laterEditor.putLong("rta_ask_later_date", System.currentTimeMillis());
        laterEditor.apply();
    }
}
