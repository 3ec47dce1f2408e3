package app.rating;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import app.ratingdialog.CancelClickHandler;

/**
 * The rating dialog's buttons, picked by which: 0 rate now (opens the store page and opts out),
 * 1 later (reports the cancel and restarts the launch count like RateDialogCancelListener),
 * 2 no thanks (opts out).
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
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
                activity.startActivity(intent);
                setOptOut();
                return;
            }
            case 1: {
                CancelClickHandler listener = RateState.listener;
                if (listener != null) {
                    listener.cancel();
                }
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
                setOptOut();
                return;
        }
    }

    private void setOptOut() {
        SharedPreferences.Editor editor = activity.getSharedPreferences("RateThisApp", 0).edit();
        editor.putBoolean("rta_opt_out", true);
        editor.apply();
    }
}
