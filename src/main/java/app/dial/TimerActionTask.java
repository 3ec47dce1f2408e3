/*
 * Wraps one timer command as a no-argument Action whose kind is fixed at construction. invoke runs
 * dispatch and then returns Empty.INSTANCE, so callers get no value back from the command itself.
 */
package app.dial;

import app.timer.state.TimerHost;

import functions.Action;

import lambdas.BaseCallback;

import timer2.TimerController;

import result.Empty;

public final class TimerActionTask extends BaseCallback implements Action {
    public TimerActionTask(final TimerHost target, final int kind) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    public final int kind;
    public final TimerHost target;

    // Several kinds share the same timer command
    public final void dispatch() {
        // Kinds 0, 4 and 8 start the timer now. Kinds 1, 5 and any kind above 10 reset it. Kinds 2,
        // 6 and 10 pause it, and 3, 7 and 9 resume it. Every kind casts target to TimerController.
        switch (kind) {
            // Each starting kind calls start with a null argument.
            case 0: {
                ((TimerController) target).start(null);
            } return;

            case 1: {
                ((TimerController) target).reset4();
            } return;

            case 2: {
                ((TimerController) target).pause();
            } return;

            case 3: {
                ((TimerController) target).resume();
            } return;

            case 4: {
                ((TimerController) target).start(null);
            } return;

            case 5: {
                ((TimerController) target).reset4();
            } return;

            case 6: {
                ((TimerController) target).pause();
            } return;

            case 7: {
                ((TimerController) target).resume();
            } return;

            case 8: {
                ((TimerController) target).start(null);
            } return;

            case 9: {
                ((TimerController) target).resume();
            } return;

            case 10: {
                ((TimerController) target).pause();
            } return;

            // Negative kinds also fall through to here, so they reset the timer as well.
            default: {
                ((TimerController) target).reset4();
            } return;
        }
    }

    @Override
    public final Object invoke() {
        // dispatch runs exactly one command per call, because every case returns right after it.
        dispatch();
        return Empty.INSTANCE;
    }
}
