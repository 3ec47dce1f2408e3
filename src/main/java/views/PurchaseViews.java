/*
 * Holds two static setters for the widget chronometer's direction, each guarded by an SDK check.
 */
package views;

import android.os.Build;
import android.widget.RemoteViews;

import com.priteria.multitimer.R;

/**
 * Sets which way the widget's value chronometer runs: a StartDate lies ahead (the moment a run
 * ends or a delayed start begins), so it counts down to it; a DueDate lies behind (a count-up's
 * start), so it counts up from it. Counting down needs API 24; older systems keep counting up.
 */
public final class PurchaseViews {

    private PurchaseViews() {
    }

    public static void applyStartStyle(RemoteViews view) {
        // The guard is needed because RemoteViews.setChronometerCountDown exists only from API 24.
        if (Build.VERSION.SDK_INT >= 24) {
            view.setChronometerCountDown(R.id.value_chronometer, true);
        }
    }

    public static void applyDueStyle(RemoteViews view) {
        // False sets count-up again on the same view id that applyStartStyle sets to true.
        if (Build.VERSION.SDK_INT >= 24) {
            view.setChronometerCountDown(R.id.value_chronometer, false);
        }
    }
}
