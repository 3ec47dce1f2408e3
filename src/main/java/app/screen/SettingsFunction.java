/*
 * Two single-argument callbacks share this class, chosen by kind. Kind 0 takes a
 * ScreenKeepController, requires the captured target to be a WakeMode, and asks the controller to
 * schedule an update. Any other kind captures a ScreenKeepController and takes a RecordRepository.
 * It resolves each of the controller's instruments, tests the resolved object's current state
 * ordinal against a per-type set, and returns TRUE on the first match. It returns FALSE when
 * nothing matches. An ordinal outside a type's known range throws s1_2.
 */
package app.screen;

import androidx.datastore.preferences.protobuf.s1_2;

import app.desktop.RecordRepository;

import lambdas.BaseCallback;

import kotlin.Unit;


import functions.Consumer;

import app.timer.state.TimerHost;
import app.timer.state.TimerPhase;

import app.model3.IntervalTimer;
import timer3.TimerState;

import java.util.Collection;

import events.Instance;

import app.progress.ProgressApi;
import app.progress.ProgressState;

import records.RecordRef;

import timer.TimerController;
import timer.model2.TimerContract;

import util.Checks;

import app.work.WorkState;
import app.work.WorkStateContract;
import app.timer4.StopwatchController;

public final class SettingsFunction extends BaseCallback implements Consumer {

    // Selects which of the merged function variants this instance is.
    public final int kind;
    public final Object target;

    /**
     * The type of obj must match kind: a WakeMode for kind 0, a ScreenKeepController for any other
     * kind. The casts in invoke fail otherwise.
     */
    public SettingsFunction(int kind, Object obj) {
        super(1);
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object input) {
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                ScreenKeepController controller = (ScreenKeepController) input;
                Checks.checkParam(controller, "it");
                Checks.checkParam((WakeMode) target, "mode");
                // The mode is only checked for presence, not used, before the update is scheduled.
                controller.scheduleUpdate();
                return Unit.INSTANCE;
            }
            default: {
                RecordRepository repository = (RecordRepository) input;
                Checks.checkParam(repository, "a");
                // TRUE as soon as one linked instrument is in one of the matching states
                for (RecordRef ref : (Collection<RecordRef>) ((ScreenKeepController) target).instruments) {
                    // A link that resolves to null is skipped, so missing instruments never make
                    // the check fail.
                    Instance instance = (Instance) repository.resolveLink(ref);
                    if (instance == null) {
                        continue;
                    }
                    // The instanceof tests run in this order, so an object that fits several
                    // contracts is judged by the first one only. Objects that fit none are
                    // skipped.
                    if (instance instanceof TimerContract) {
                        int ordinal = ((TimerController) instance).getCurrentState().state.ordinal();
                        if (ordinal == 0) {
                            continue;
                        }
                        // For this type, ordinals 1 to 3 fall through to TRUE, 4 and 5 are
                        // skipped, and anything above 5 throws.
                        if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                            if (ordinal != 4 && ordinal != 5) {
                                throw new s1_2(0);
                            }
                            continue;
                        }
                    } else if (instance instanceof ProgressApi) {
                        int ordinal = ((ProgressState) ((app.timer3.TimerController) instance).currentSnapshot().state).ordinal();
                        if (ordinal == 0) {
                            continue;
                        }
                        // For progress instruments, 1 and 2 match, 3 and 4 are skipped, and higher
                        // ordinals throw.
                        if (ordinal != 1 && ordinal != 2) {
                            if (ordinal != 3 && ordinal != 4) {
                                throw new s1_2(0);
                            }
                            continue;
                        }
                    } else if (instance instanceof timer3.TimerContract) {
                        // Here break leaves only the switch, not the loop, so ordinals 1 to 4
                        // reach return TRUE, while 0, 5 and 6 move on to the next instrument.
                        switch (((TimerState) ((IntervalTimer) instance).getCurrentSnapshot().state).ordinal()) {
                            case 0:
                            case 5:
                            case 6:
                                continue;
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                break;
                            default:
                                throw new s1_2(0);
                        }
                    } else if (instance instanceof timer4.TimerContract) {
                        int ordinal = ((app.timer2.TimerController) instance).currentInterval().phase.ordinal();
                        if (ordinal == 0) {
                            continue;
                        }
                        // There is no skipped upper range for this type, so ordinal 4 already
                        // throws.
                        if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                            throw new s1_2(0);
                        }
                    } else if (instance instanceof TimerHost) {
                        int ordinal = ((TimerPhase) ((timer2.TimerController) instance).getSnapshot().phase).ordinal();
                        if (ordinal == 0) {
                            continue;
                        }
                        // Same rule as the previous branch: 0 is skipped, 1 to 3 match, and the
                        // rest throw.
                        if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                            throw new s1_2(0);
                        }
                    } else {
                        if (!(instance instanceof WorkStateContract)) {
                            continue;
                        }
                        int ordinal = ((WorkState) ((StopwatchController) instance).getCurrentState().state).ordinal();
                        if (ordinal == 0) {
                            continue;
                        }
                        // 1 and 2 match, 3 is skipped, and anything above 3 throws.
                        if (ordinal != 1 && ordinal != 2) {
                            if (ordinal != 3) {
                                throw new s1_2(0);
                            }
                            continue;
                        }
                    }
                    // Reached only when a branch falls through without continue, meaning this
                    // instrument's state matched.
                    return Boolean.TRUE;
                }
                // An empty instrument collection also ends here.
                return Boolean.FALSE;
            }
        }
    }
}
