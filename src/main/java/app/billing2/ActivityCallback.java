/*
 * Routes a two-argument (result, error) answer back to an activity by kind, casting the held
 * activity to MainActivity in both handled kinds.
 */
package app.billing2;

import com.priteria.multitimer.use.ui.scene.main.MainActivity;

import functions.Operation;
import kotlin.Unit;
import lambdas.BaseCallback;
import records.RecordId;
import records.RecordRef;

/**
 * The answer of a desktop task an activity started, handed back on the activity's main looper as
 * (result, error). Kind 0: MainActivity's startup check whether the desktop has no boards record
 * yet (StateSetter.emptyCheck); with none, the drawer opens, where boards are added. Kind 1: the
 * board that holds the instrument an intent named ("jm2p"); when there is one, it is shown.
 * Any other kind ignores the answer.
 */
public final class ActivityCallback extends BaseCallback implements Operation {
    public final Object activity;
    public final int kind;

    public ActivityCallback(Object activity, int kind) {
        super(2);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object result, Object error) {
        switch (this.kind) {
            case 0: {
                // Only an explicit true opens the drawer; false or null leaves it shut, and error
                // is never read.
                if (Boolean.TRUE.equals(result)) {
                    ((MainActivity) this.activity).getLifecycleListener().openDrawer();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // A null id means no board holds the named instrument, and nothing is shown; a
                // found id is wrapped in a RecordRef for showScreen.
                RecordId boardId = (RecordId) result;
                if (boardId != null) {
                    ((MainActivity) this.activity).showScreen(new RecordRef(boardId));
                }
                return Unit.INSTANCE;
            }
            default:
                // Other kinds still return Unit, so the caller always gets the same value back.
                return Unit.INSTANCE;
        }
    }
}
