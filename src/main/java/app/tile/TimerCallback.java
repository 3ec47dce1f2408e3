/*
 * Adapts the one-argument callback k to a timer action. kind decides how the argument is read and
 * which task is built, and each branch hands that task, with the timer and the view's context, to
 * TimerActions.applyTimerAction.
 */
package app.tile;

import android.content.Context;
import android.view.View;
import app.duration.Duration;
import app.history.HistoryTask;
import java.util.Date;
import app.datastore.DeferredAction;
import timer3.TimerContract;

public final class TimerCallback extends je.h_2 implements ie.l_2 {

    public final TimerContract timer;
    public final View view;
    public final int kind;

    public TimerCallback(View view, TimerContract timer, int kind) {
        super(1);
        this.kind = kind;
        this.view = view;
        this.timer = timer;
    }

    @Override
    public final Object k(Object obj) {
        switch (kind) {
            case 0: {
                // The cast to Duration runs before the x7.a_2.j call, so an argument of another
                // type throws ClassCastException here.
                x7.a_2.j((Duration)obj, "time");
                final Duration time = (Duration) obj;
                Context context = view.getContext();
                x7.a_2.i(context, "getContext(...)");
                TimerContract timer = this.timer;
                x7.a_2.j(timer, "timer");
                TimerActions.applyTimerAction(context, timer, new DeferredAction(timer, 25, time));
                return yd.i_2.a;
            }
            case 1: {
                x7.a_2.j((Date)obj, "date");
                Context context = view.getContext();
                x7.a_2.i(context, "getContext(...)");
                TimerContract timer = this.timer;
                TimerActions.applyTimerAction(context, timer, new DeferredAction(timer, 26, (Date) obj));
                return yd.i_2.a;
            }
            // Any kind other than 0 or 1 reads the argument as a Number and passes its intValue as
            // the count, so 3.7 becomes 3; an argument that is not a Number throws
            // ClassCastException.
            default: {
                int count = ((Number)obj).intValue();
                Context context = view.getContext();
                x7.a_2.i(context, "getContext(...)");
                TimerContract history = timer;
                TimerActions.applyTimerAction(context, history, new HistoryTask(history, count, 2));
                return yd.i_2.a;
            }
        }
    }
}
