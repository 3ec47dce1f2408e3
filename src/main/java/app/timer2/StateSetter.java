/*
 * Writes one incoming value into the TimerState held by a TimerController, and the index fixed at
 * construction picks the field. invoke casts its argument to that field's type and returns
 * Unit.INSTANCE. Durations and sounds go through setInterval and setSound, which switch on the
 * same index a second time. TimerController.bind creates one instance for each index from 0 to 8.
 */
package app.timer2;

import app.callback.AlertConfig;
import codec.RuleCodec;
import color.ArgbColor;
import app.duration.Duration;
import functions.Consumer;
import app.icons.Resource;
import lambdas.BaseCallback;
import kotlin.Unit;

public final class StateSetter extends BaseCallback implements Consumer {

    /**
     * 0 colour, 1 name, 2 icon, 3 to 5 the work, break and long-break durations, 6 the long-break
     * count, 7 start sound; any other value sets the end sound.
     */
    public final int index;
    public final TimerController controller;

    public StateSetter(TimerController it, int i) {
        super(1);
        this.index = i;
        this.controller = it;
    }

    @Override
    public Object invoke(Object it) {
        Unit b = Unit.INSTANCE;
        int i = index;
        TimerController repo = controller;

        switch (i) {
            case 0:
                var color = (ArgbColor) it;
                ((TimerState) repo.entity).type = color;
                break;
            case 1:
                var s = (String) it;
                ((TimerState) repo.entity).name = s;
                break;
            case 2:
                ((TimerState) repo.entity).icon = (Resource) it;
                break;
            case 3:
                setInterval((Duration) it);
                break;
            case 4:
                setInterval((Duration) it);
                break;
            case 5:
                setInterval((Duration) it);
                break;
            case 6:
                ((TimerState) repo.entity).longBreakInterval = ((Number) it).intValue();
                break;
            case 7:
                setSound((AlertConfig) it);
                break;
            default:
                setSound((AlertConfig) it);
                break;
        }

        return b;
    }

    public final void setInterval(Duration it) {
        switch (index) {
            case 3:
                ((TimerState) controller.entity).workDuration = it;
                break;
            case 4:
                ((TimerState) controller.entity).breakDuration = it;
                break;
            // Reached for index 5 and for any index other than 3 or 4, so this method never
            // rejects an index.
            default:
                ((TimerState) controller.entity).longBreakDuration = it;
                break;
        }
    }

    public final void setSound(AlertConfig it) {
        switch (index) {
            case 7:
                ((TimerState) controller.entity).startSound = RuleCodec.toSound(it);
                break;
            default:
                ((TimerState) controller.entity).endSound = RuleCodec.toSound(it);
                break;
        }
    }

}
