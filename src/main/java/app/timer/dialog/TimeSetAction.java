/*
 * An Action that, when invoked, applies a stored Duration to a target cast to TimerController:
 * kind 0 starts the timer with it, and any other kind only sets the time. It returns Done.VALUE
 * after the call.
 */
package app.timer.dialog;

import app.duration.Duration;
import functions.Action;
import lambdas.BaseCallback;
import app.progress.ProgressApi;
import results.Done;
import app.timer3.TimerController;

public final class TimeSetAction extends BaseCallback implements Action {

    public final int kind;
    public final ProgressApi target;
    public final Duration time;

    public TimeSetAction(ProgressApi target, Duration time, int kind) {
        super(0);
        this.kind = kind;
        this.target = target;
        this.time = time;
    }

    @Override
    public Object invoke() {
        Done done = Done.VALUE;
        // Any kind other than 0, negatives included, takes the setTime path; TimeChooser uses kind
        // 1.
        switch (kind) {
            case 0:
                ((TimerController) target).start(time);
                break;
            default:
                ((TimerController) target).setTime(time);
                break;
        }
        return done;
    }

}
