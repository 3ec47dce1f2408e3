/*
 * Receives a value picked elsewhere and applies it according to kind. Kinds 0 and 1 come from the
 * command pickers: they write a TimerAction into soundKey or a TimerState into colorKey, then hand
 * the same item back to the controller at the same index. The AlertActivity constructor fixes kind
 * 2, which starts an alarm notifier.
 */
package app.editor.buttons;

import app.callback.AlertConfig;
import app.editor.buttons2.TimerSavedState;
import app.events.ScheduleListener;
import app.helpers.AppUtilsKt;
import timer.state.TimerAction;
import timer.state.TimerState;
import kotlin.Unit;
import util.Checks;
import com.priteria.multitimer.use.ui.insteditor.base.alert.AlertActivity;
import functions.Consumer;
import lambdas.BaseCallback;

public final class ResultCallback extends BaseCallback implements Consumer {
    public final int kind;
    public final Object target;
    public final Object source;
    public final int index;

    public ResultCallback(TimerSavedState item, CommandsRowController controller, int index, int action) {
        super(1);
        this.kind = action;
        this.target = item;
        this.source = controller;
        this.index = index;
    }

    public ResultCallback(int index, AlertActivity activity, AlertConfig config) {
        super(1);
        this.kind = 2;
        this.index = index;
        this.target = activity;
        this.source = config;
    }

    @Override
    public final Object invoke(Object value) {
        Unit result = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                TimerAction action = (TimerAction) value;
                Checks.checkParam(action, "value");
                TimerSavedState state = (TimerSavedState) this.target;
                // The item is the object the picker took from the controller's list, so it is
                // changed in place before setItem receives it.
                state.soundKey = action;
                ((CommandsRowController) this.source).setItem(this.index, state);
                return result;
            }
            case 1: {
                TimerState timerState = (TimerState) value;
                Checks.checkParam(timerState, "value");
                TimerSavedState state = (TimerSavedState) this.target;
                state.colorKey = timerState;
                ((CommandsRowController) this.source).setItem(this.index, state);
                return result;
            }
            default: {
                ScheduleListener listener = (ScheduleListener) value;
                AlertActivity activity = (AlertActivity) this.target;
                // Results for an older request are dropped: a callback built with index 3 does
                // nothing once playRequestId has moved to 4. On a match, activity.player is
                // replaced with a notifier that uses the config's vibrate setting, and the
                // notifier is started.
                if (this.index == activity.playRequestId) {
                    AlertConfig config = (AlertConfig) this.source;
                    activity.player = AppUtilsKt.createAlarmNotifier(
                            activity, listener, config.getVibrate());
                    activity.player.tryStart(null);
                }
                return result;
            }
        }
    }
}
