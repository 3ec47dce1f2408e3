/*
 * Value object binding an instrument id, a timer state called condition, and a timer action. The
 * constructor checks each of the three with Checks.checkParam before storing it, and the fields
 * are final afterwards.
 */
package automation;

import records.RecordId;

import timer.state.TimerAction;
import timer.state.TimerState;

import util.Checks;

public final class Rule {
    public final RecordId instrument;
    public final TimerState condition;
    public final TimerAction action;

    public Rule(RecordId instrument, TimerState condition, TimerAction action) {
        Checks.checkParam(instrument, "instrument");
        Checks.checkParam(condition, "condition");
        Checks.checkParam(action, "action");
        this.instrument = instrument;
        this.condition = condition;
        this.action = action;
    }
}
