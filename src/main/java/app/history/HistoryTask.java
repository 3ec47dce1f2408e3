/*
 * An action whose kind selects one of four operations on payload, each using the int value. It can
 * set a counter entry's count, set a counter item to a target value, jump an interval timer to an
 * interval, or show a short toast from a string resource. getResult runs execute and returns Done.
 */
package app.history;

import functions.Action;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;
import lambdas.BaseCallback;
import app.counter.CounterItem;
import app.model3.IntervalTimer;
import results.Done;
import snapshot.CounterSnapshot;
import app.status.Config;
import timer3.TimerContract;
import timer3.TimerState;
import trace.Tracing;
import util.Checks;

public final class HistoryTask extends BaseCallback implements Action {

    /**
     * Selects which action {@link #execute()} performs.
     */
    public final int kind;
    public final Object payload;
    public final int value;

    public HistoryTask(Object payload, int value, int kind) {
        super(0);
        this.kind = kind;
        this.payload = payload;
        this.value = value;
    }

    @Override
    public Object getResult() {
        execute();
        return Done.INSTANCE;
    }

    public void execute() {
        switch (kind) {
            case 0:
                // kind 0 overwrites the entry's count with value directly, with no increment logic
                // or tracing.
                CounterHistoryEntryRef ref = (CounterHistoryEntryRef) payload;
                ((CounterHistoryEntry) ref.entity).count = value;
                break;
            case 1:
                Config ref1 = (Config) payload;
                // The payload arrives typed as Config but must actually be a CounterItem for this
                // cast to succeed.
                CounterItem item = (CounterItem) ref1;
                CounterSnapshot currentEntry = item.currentEntry();
                Tracing.log(Checks.tagOf(item), "SET_VALUE(" + value + ")");
                // The change is made between acquire and release.
                item.acquire();
                // The difference between the target and the current value is applied as an
                // increment. For example, current 7 and value 10 give an increment of 3, while
                // value 4 gives -3.
                item.applyIncrement(currentEntry, value - currentEntry.value);
                item.release();
                break;
            case 2:
                TimerContract timer = (TimerContract) payload;
                IntervalTimer intervalTimer = (IntervalTimer) timer;
                // A timer in state NONE is started first; a timer in any other state jumps without
                // being started.
                if (intervalTimer.getCurrentSnapshot().state == TimerState.NONE) {
                    intervalTimer.start(null);
                }
                intervalTimer.jumpToInterval(value);
                break;
            default:
                // Any kind other than 0, 1 or 2 treats payload as a Context and value as a string
                // resource id.
                Context context = (Context) payload;
                Toast toast = Toast.makeText(context, context.getString(value), Toast.LENGTH_SHORT);
                // The toast sits at the top of the screen, offset by 16 dp converted to pixels.
                toast.setGravity(Gravity.TOP, 0, (int) Checks.dpToPx(16));
                toast.show();
                break;
        }
    }
}
