package app.migration;

import android.app.Activity;

import app.chart2.ChartPoint;
import app.entity.TaskRunner;
import app.ui2.WebShareContentView;

import functions.Operation;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import lambdas.BaseCallback;
import lambdas.LongHolder;

import model.TransactionalEntity;

import records.RecordId;

import sync.BoardSyncManager;

/**
 * Two-argument callback shared by many callers; kind picks what it does with its two arguments
 * and what payload holds.
 * Kind 4 is the item mapper of BoardSyncManager.computeDuration: payload is the running total,
 * the arguments a linked record and the stop flag. Kind 5 is the result callback of the start's
 * look for changed shared boards: payload is the BoardSyncManager, the arguments the list of the
 * changed boards' ids and the error. Kind 15 gets the board a WebShareContentView (payload) shows,
 * looked up by its id. Kind 25 gets the icon an IconItem loaded for the IconsActivity (payload).
 */
public final class ActionCallback extends BaseCallback implements Operation {

    public final int kind;
    public final Object payload;

    public ActionCallback(int kind, Object payload) {
        super(2);
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 4: {
                // Each linked record adds its save time, so the total changes whenever the board
                // or any record on it is saved again.
                LongHolder total = (LongHolder) this.payload;
                total.value += ((TransactionalEntity) first).entity.timestamp;
                return Unit.INSTANCE;
            }
            case 5: {
                // A failed look sends nothing; each changed board is sent again.
                if (first != null) {
                    BoardSyncManager manager = (BoardSyncManager) this.payload;
                    Iterator it = ((List) first).iterator();
                    while (it.hasNext()) {
                        manager.fetchBoard((RecordId) it.next(), null);
                    }
                }
                return Unit.INSTANCE;
            }
            case 15: {
                // The board is null when its id no longer resolves; refresh then shows nothing.
                WebShareContentView view = (WebShareContentView) this.payload;
                view.setBoard((ChartPoint) first);
                view.refresh();
                return Unit.INSTANCE;
            }
            case 25: {
                // Icons load on a worker thread; the activity takes the result on its own thread,
                // as a download error (TaskRunner 20) or the chosen icon (21, null for none).
                Activity activity = (Activity) this.payload;
                activity.runOnUiThread(second != null
                        ? new TaskRunner(activity, 20, second)
                        : new TaskRunner(activity, 21, first));
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("ActionCallback kind " + this.kind + " is not written");
        }
    }
}
