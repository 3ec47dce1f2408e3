/*
 * Action that moves an interval timer one interval back (kind 0) or forward (any other kind). It
 * starts from the position in the snapshot captured at construction, not from the timer's current
 * one, then clamps the new index and passes it to IntervalTimer.jumpToInterval.
 */
package ui.instrument;

import java.util.List;

import lambdas.BaseCallback;
import functions.Action;
import timer3.TimerContract;
import app.model3.IntervalTimer;
import results.Done;
import state.Snapshot;
import util.Checks;

public final class StepAction extends BaseCallback implements Action {
    public final int kind;
    public final TimerContract instrument;
    public final Snapshot state;

    public StepAction(TimerContract instrument, Snapshot state, int kind) {
        super(0);
        this.kind = kind;
        this.instrument = instrument;
        this.state = state;
    }

    // Moves to the previous interval, not below the first one.
    public final void step() {
        Snapshot state = this.state;
        TimerContract instrument = this.instrument;
        Object position = state.position;
        Integer i = (Integer) position;
        // The snapshot must carry a position, since Checks rejects a null one; position 0 gives
        // max(0, -1) = 0, so the jump stays on the first interval.
        Checks.checkNotNull(i);
        int value = Math.max(0, i - 1);
        ((IntervalTimer) instrument).jumpToInterval(value);
    }

    // Moves to the next interval, not past the last one.
    public final void stepForward() {
        Snapshot state = this.state;
        TimerContract instrument = this.instrument;
        Object position = state.position;
        Integer i = (Integer) position;
        Checks.checkNotNull(i);
        int value = i + 1;
        IntervalTimer timer = (IntervalTimer) instrument;
        List list = timer.getItems();
        // With 5 items, position 4 gives min(5, 4) = 4.
        int value2 = Math.min(value, list.size() - 1);
        timer.jumpToInterval(value2);
    }

    @Override
    public final Object invoke() {
        Done result = Done.INSTANCE;
        switch (this.kind) {
            default:
                this.stepForward();
                return result;
            case 0:
                this.step();
                return result;
        }
    }
}
