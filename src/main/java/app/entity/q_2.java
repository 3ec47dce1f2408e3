/*
 * Shows one fixed long toast, pinned to the top edge, each time it runs. It must run on the main
 * thread, where Android makes and shows toasts.
 */
package app.entity;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * A notice run on the main thread for a task that ran elsewhere, picked by kind: 3 says the CSV
 * share of the history failed (TaskRunnable 0), as a long toast near the top.
 */
public final class q_2 implements Runnable {
    public final Context context;
    public final int kind;

    public q_2(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(context, "Share error!", Toast.LENGTH_LONG);
        // The vertical offset is in pixels: the result of x7.a_2.w(16), cut to an int.
        toast.setGravity(Gravity.TOP, 0, (int) x7.a_2.w(16));
        toast.show();
    }
}
