/*
 * Deferred counter command bound to a Config that must really be a CounterItem, with kind choosing
 * the operation. perform applies it: kind 0 and any kind outside 0 to 8 reset the counter, kinds
 * 2, 3, 5 and 8 add one step, and kinds 1, 4, 6 and 7 subtract one step. b is the entry point: for
 * every kind it runs perform and returns the unit value, so callers only see the side effect.
 */
package app.timer.widget;

import app.counter.CounterItem;
import app.status.Config;

public final class CounterAction extends je.h_2 implements ie.a_2 {
    public final int kind;
    public final Config target;

    public CounterAction(Config target, int kind) {
        super(0);

        this.kind = kind;
        this.target = target;
    }

    /**
     * Every case casts target to CounterItem, so a Config of any other type throws
     * ClassCastException. The step is read again on each call. Example: with a step of 5 and a
     * value of 10, kind 1 leaves 5 and kind 2 leaves 15.
     */
    public final void perform() {
        switch (kind) {
            case 0:
                ((CounterItem) target).reset3();
                return;

            case 1:
                CounterItem minusAction = (CounterItem) target;
                minusAction.addValue(-minusAction.getStep());

                return;

            case 2:
                CounterItem plusAction = (CounterItem) target;
                plusAction.addValue(plusAction.getStep());

                return;

            case 3:
                CounterItem increaseAction = (CounterItem) target;
                increaseAction.addValue(increaseAction.getStep());

                return;

            case 4:
                CounterItem decreaseAction = (CounterItem) target;
                decreaseAction.addValue(-decreaseAction.getStep());

                return;

            case 5:
                CounterItem nextAction = (CounterItem) target;
                nextAction.addValue(nextAction.getStep());

                return;

            case 6:
                CounterItem previousAction = (CounterItem) target;
                previousAction.addValue(-previousAction.getStep());

                return;

            case 7:
                CounterItem leftAction = (CounterItem) target;
                leftAction.addValue(-leftAction.getStep());

                return;

            case 8:
                CounterItem rightAction = (CounterItem) target;
                rightAction.addValue(rightAction.getStep());

                return;

            // Any kind outside 0 to 8 resets the counter, just as kind 0 does.
            default:
                ((CounterItem) target).reset3();
                return;
        }
    }

    // Runs the action and returns the unit value
    @Override
    public final Object b() {
        // All branches do the same thing; the switch only repeats the call to perform.
        yd.i_2 unit = yd.i_2.a;
        switch (kind) {
            case 0:
                perform();
                return unit;

            case 1:
                perform();
                return unit;

            case 2:
                perform();
                return unit;

            case 3:
                perform();
                return unit;

            case 4:
                perform();
                return unit;

            case 5:
                perform();
                return unit;

            case 6:
                perform();
                return unit;

            case 7:
                perform();
                return unit;

            case 8:
                perform();
                return unit;

            default:
                perform();
                return unit;
        }
    }
}
