package views;

import android.os.Build;
import android.widget.RemoteViews;

import com.priteria.multitimer.R;

/**
 * Sets which way the widget's value chronometer runs: up from a start date, or down to a due
 * date. Counting down needs API 24; older systems keep counting up.
 */
public final class PurchaseViews {

    private PurchaseViews() {
    }

    public static void applyStartStyle(RemoteViews view) {
        if (Build.VERSION.SDK_INT >= 24) {
            view.setChronometerCountDown(R.id.value_chronometer, false);
        }
    }

    public static void applyDueStyle(RemoteViews view) {
        if (Build.VERSION.SDK_INT >= 24) {
            view.setChronometerCountDown(R.id.value_chronometer, true);
        }
    }
}
