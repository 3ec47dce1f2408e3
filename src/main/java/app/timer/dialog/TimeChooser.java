/*
 * Connects a duration picker to TimerDialogs: accept casts its argument to Duration, and
 * onTimeChosen passes it to TimerDialogs with the target and the view's Context. The view only
 * supplies that Context.
 */
package app.timer.dialog;

import android.content.Context;
import android.view.View;

import java.util.List;

import util.Checks;
import app.duration.Duration;
import functions.Consumer;
import lambdas.BaseCallback;
import app.progress.ProgressApi;
import results.Done;

/**
 * Handles a chosen duration. Kind 0 applies it directly. Any other kind goes through applyChange
 * with a TimeSetAction of kind 1, which sets the time without starting.
 */
public final class TimeChooser extends BaseCallback implements Consumer {

    public final int kind;
    public final View view;
    public final ProgressApi target;

    public TimeChooser(View view, ProgressApi target, int kind) {
        super(1);
        this.kind = kind;
        this.view = view;
        this.target = target;
    }

    public final void onTimeChosen(Duration time) {
        switch (kind) {
            case 0: {
                // Both branches reject a null time before touching the view.
                Checks.requireParam(time, "time");
                List list = TimerDialogs.defaultItems;
                Context context = view.getContext();
                Checks.requireValue(context, "getContext(...)");
                TimerDialogs.setTime(context, target, time);
                return;
            }
            default: {
                Checks.requireParam(time, "time");
                List list = TimerDialogs.defaultItems;
                Context context = view.getContext();
                Checks.requireValue(context, "getContext(...)");
                // The change goes to TimerDialogs as an action object for it to run, rather than
                // being applied here as in case 0.
                TimerDialogs.applyChange(context, target, new TimeSetAction(target, time, 1));
                return;
            }
        }
    }

    @Override
    public Object accept(Object data) {
        Done done = Done.VALUE;
        // A non-Duration argument throws ClassCastException. Otherwise the result is always
        // Done.VALUE.
        onTimeChosen((Duration) data);
        return done;
    }

}
