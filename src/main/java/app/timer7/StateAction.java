/*
 * Wraps one stopwatch command, chosen by an integer kind, for a WorkStateContract that must in
 * fact be a StopwatchController. Calling b() runs dispatch, which casts the target and calls
 * start, reset, lap, pause or resume. For kind 6 it instead finishes the run in place: it marks
 * the stored state completed, records laps, stops the tracker and publishes a COMPLETE event. Any
 * kind outside 0 to 12 falls to reset.
 */
package app.timer7;

import java.util.Collection;
import java.util.Date;

import app.duration.Duration;
import app.entity.StateReading;
import app.timer4.StopwatchController;
import app.timer4.TimerState;
import app.work.WorkState;
import app.work.WorkStateContract;
import app.job.z_2;
import timer.model.TimerAction;

public final class StateAction extends je.h_2 implements ie.a_2 {

    /**
     * Fixed at construction, so every call of b() or dispatch on this object performs the same
     * command.
     */
    public final int kind;

    /**
     * Declared as WorkStateContract but cast to StopwatchController in every case, so any other
     * implementation fails with ClassCastException at dispatch.
     */
    public final WorkStateContract target;

    public StateAction(WorkStateContract target, int kind) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kinds 0, 5 and 9 start; 1, 8 and any unlisted value reset; 2 and 11 lap; 3 and 12 pause; 4, 7
     * and 10 resume; 6 completes.
     */
    public final void dispatch() {
        switch (kind) {
            case 0: {
                ((StopwatchController) target).start();
                break;
            }
            case 1: {
                ((StopwatchController) target).reset();
                break;
            }
            case 2: {
                ((StopwatchController) target).lap();
                break;
            }
            case 3: {
                ((StopwatchController) target).pause();
                break;
            }
            case 4: {
                ((StopwatchController) target).resume();
                break;
            }
            case 5: {
                ((StopwatchController) target).start();
                break;
            }
            case 6: {
                StopwatchController controller = (StopwatchController) target;
                // The reading is taken once, before acquire, so the same elapsed time and date
                // feed the laps, the tracker stop and the published event.
                StateReading record = controller.getCurrentState();
                // A run whose current state is NONE is left untouched: no completion flag, no
                // tracker stop and no event.
                if ((WorkState) record.state != WorkState.NONE) {
                    z_2.V(x7.a_2.C(controller), "COMPLETE()");
                    // All of the state writes, the timestamp record and the COMPLETE emit sit
                    // between acquire and release. Any added step belongs inside that pair.
                    controller.acquire();
                    TimerState state = (TimerState) controller.entity;
                    state.completed = true;
                    // The laps stored on the entity come from the controller's laps together with
                    // the reading's elapsed time, passed to zd.m_2.F1.
                    state.laps = zd.m_2.F1((Collection) controller.getLaps(), (Duration) record.elapsed);
                    Date date = (Date) record.date;
                    controller.tracker.stop(date);
                    StopwatchController.publishEvent(controller, TimerAction.COMPLETE, record);
                    controller.release();
                }
                break;
            }
            case 7: {
                ((StopwatchController) target).resume();
                break;
            }
            case 8: {
                ((StopwatchController) target).reset();
                break;
            }
            case 9: {
                ((StopwatchController) target).start();
                break;
            }
            case 10: {
                ((StopwatchController) target).resume();
                break;
            }
            case 11: {
                ((StopwatchController) target).lap();
                break;
            }
            case 12: {
                ((StopwatchController) target).pause();
                break;
            }
            // Kinds such as 13 or -1 land here and reset the stopwatch.
            default: {
                ((StopwatchController) target).reset();
                break;
            }
        }
    }

    @Override
    public final Object b() {
        switch (kind) {
            case 0: {
                dispatch();
                break;
            }
            case 1: {
                dispatch();
                break;
            }
            case 2: {
                dispatch();
                break;
            }
            case 3: {
                dispatch();
                break;
            }
            case 4: {
                dispatch();
                break;
            }
            case 5: {
                dispatch();
                break;
            }
            case 6: {
                dispatch();
                break;
            }
            case 7: {
                dispatch();
                break;
            }
            case 8: {
                dispatch();
                break;
            }
            case 9: {
                dispatch();
                break;
            }
            case 10: {
                dispatch();
                break;
            }
            case 11: {
                dispatch();
                break;
            }
            case 12: {
                dispatch();
                break;
            }
            default: {
                dispatch();
                break;
            }
        }
        // Every kind, including unlisted ones, reaches dispatch exactly once before this value is
        // returned.
        return yd.i_2.a;
    }

}
