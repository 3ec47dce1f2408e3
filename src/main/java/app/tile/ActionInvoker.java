/*
 * Wraps a TimerContract and an integer kind so that a call to b() with no arguments runs one
 * IntervalTimer operation chosen by kind. The kind is fixed at construction, and dispatch holds
 * the whole mapping: several kinds share an operation and one kind chains two.
 */
package app.tile;

import app.model3.IntervalTimer;
import timer3.TimerContract;

public final class ActionInvoker extends je.h_2 implements ie.a_2 {

    public final TimerContract receiver;
    /**
     * Selects the operation in dispatch; values outside 0 to 15, negatives included, fall to the
     * default branch and reset the timer.
     */
    public final int kind;

    public ActionInvoker(TimerContract receiver, int kind) {
        super(0);
        this.kind = kind;
        this.receiver = receiver;
    }

    /**
     * Runs dispatch synchronously before returning, so any exception from the timer reaches the
     * caller of b().
     */
    @Override
    public final Object b() {
        dispatch(); return yd.i_2.a;
    }

    /**
     * Kinds 0, 5 and 12 start; 1, 7 and 15 pause; 2, 9 and 13 resume; 3, 8 and 14 advance the
     * interval; 4, 6, 10 and the default reset.
     */
    public final void dispatch() {
        // Every kind casts receiver to IntervalTimer, so any other TimerContract throws
        // ClassCastException.
        switch (kind) {
            case 0: {
                ((IntervalTimer)receiver).start(null);
                break;
            }
            case 1: {
                ((IntervalTimer)receiver).pause();
                break;
            }
            case 2: {
                ((IntervalTimer)receiver).resume();
                break;
            }
            case 3: {
                ((IntervalTimer)receiver).nextInterval();
                break;
            }
            case 4: {
                ((IntervalTimer)receiver).resetTimer();
                break;
            }
            case 5: {
                ((IntervalTimer)receiver).start(null);
                break;
            }
            case 6: {
                ((IntervalTimer)receiver).resetTimer();
                break;
            }
            case 7: {
                ((IntervalTimer)receiver).pause();
                break;
            }
            case 8: {
                ((IntervalTimer)receiver).nextInterval();
                break;
            }
            case 9: {
                ((IntervalTimer)receiver).resume();
                break;
            }
            case 10: {
                ((IntervalTimer)receiver).resetTimer();
                break;
            }
            // Resets before starting, so the timer starts again from its reset state; swapping the
            // two calls would reset it right after it starts.
            case 11: {
                ((IntervalTimer)receiver).resetTimer();
                ((IntervalTimer)receiver).start(null);
                break;
            }
            case 12: {
                ((IntervalTimer)receiver).start(null);
                break;
            }
            case 13: {
                ((IntervalTimer)receiver).resume();
                break;
            }
            case 14: {
                ((IntervalTimer)receiver).nextInterval();
                break;
            }
            case 15: {
                ((IntervalTimer)receiver).pause();
                break;
            }
            default: {
                ((IntervalTimer)receiver).resetTimer();
                break;
            }
        }
    }
}
