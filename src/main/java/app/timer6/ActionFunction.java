/*
 * Zero-argument callback that turns a fixed integer index into one call on a timer controller.
 * invoke runs perform and then returns Unit. perform casts the target to TimerController on every
 * call, so the target must be one at runtime.
 */
package app.timer6;

import lambdas.BaseCallback;
import functions.Action;
import kotlin.Unit;
import app.timer2.TimerController;
import timer4.TimerContract;

public final class ActionFunction extends BaseCallback implements Action
{
    /**
     * Set at construction and never changed; it selects the controller call, for example 4 gives
     * nextInterval and 3 gives reset.
     */
    public final int index;

    public final TimerContract target;

    public ActionFunction(TimerContract target, int index)
    {
        super(0);

        this.index = index;

        this.target = target;
    }

    public final void perform()
    {
        // Several indices share an action: 0, 5 and 9 start; 1, 6 and 12 pause; 2, 7 and 10
        // resume; 4, 8 and 11 advance the interval.
        switch (this.index)
        {
        case 0:
            ((TimerController) target).start();
            break;
        case 1:
            ((TimerController) target).pause();
            break;
        case 2:
            ((TimerController) target).resume();
            break;
        case 3:
            ((TimerController) target).reset();
            break;
        case 4:
            ((TimerController) target).nextInterval();
            break;
        case 5:
            ((TimerController) target).start();
            break;
        case 6:
            ((TimerController) target).pause();
            break;
        case 7:
            ((TimerController) target).resume();
            break;
        case 8:
            ((TimerController) target).nextInterval();
            break;
        case 9:
            ((TimerController) target).start();
            break;
        case 10:
            ((TimerController) target).resume();
            break;
        case 11:
            ((TimerController) target).nextInterval();
            break;
        case 12:
            ((TimerController) target).pause();
            break;
        // Any index outside 0 to 12 falls back to reset.
        default:
            ((TimerController) target).reset();
            break;
        }
    }

    @Override
    public final Object invoke()
    {
        Unit unit = Unit.INSTANCE;

        perform();

        return unit;
    }
}
