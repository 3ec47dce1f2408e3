/*
 * An Action that calls reset, pause or resume on its target when invoked, chosen by the kind given
 * at construction. invoke runs perform and returns Done.VALUE.
 */
package app.timer.dialog;

import functions.Action;
import lambdas.BaseCallback;
import app.progress.ProgressApi;
import results.Done;
import app.timer3.TimerController;

public final class ResetAction extends BaseCallback implements Action {

    public final int kind;
    public final ProgressApi target;

    public ResetAction(ProgressApi target, int kind) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    public final void perform() {
        // Kinds 0, 5, 6 and any value not listed reset; 1, 3 and 8 pause; 2, 4 and 7 resume. For
        // example, kind 4 resumes and kind 42 resets. The target must be a TimerController, or the
        // cast throws ClassCastException.
        switch (kind) {
            case 0:
                ((TimerController) target).reset();
                return;
            case 1:
                ((TimerController) target).pause();
                return;
            case 2:
                ((TimerController) target).resume();
                return;
            case 3:
                ((TimerController) target).pause();
                return;
            case 4:
                ((TimerController) target).resume();
                return;
            case 5:
                ((TimerController) target).reset();
                return;
            case 6:
                ((TimerController) target).reset();
                return;
            case 7:
                ((TimerController) target).resume();
                return;
            case 8:
                ((TimerController) target).pause();
                return;
            default:
                ((TimerController) target).reset();
                return;
        }
    }

    @Override
    public Object invoke() {
        Done done = Done.VALUE;
        perform();
        return done;
    }
}
