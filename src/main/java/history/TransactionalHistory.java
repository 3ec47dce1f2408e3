/*
 * Runs history database tasks through TaskExecutor and wraps each write task in a SQLite
 * transaction on HistoryRepository's database. onTaskStart begins the transaction for WRITE tasks,
 * and execute stores the task's work result on the task. onTaskEnd then commits or rolls back,
 * gathers the change items and hands them to the TimerHost listener. Read tasks run without a
 * transaction.
 */
package history;

import app.changes.ItemChangeMapper;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.fragment.app.k_2;
import app.change.RecordSequence;
import com.google.android.gms.internal.measurement.q5_2;
import app.database.ChangeCollector;
import app.database.ConflictCollector;
import app.datastore.DeferredAction;
import app.dbtask.DbTask;
import app.dbtask.LockMode;
import app.dbtask.TaskExecutor;
import app.dbtask.TaskListener;
import app.entity.EntityHandler;
import app.timer.host.TimerHost;
import app.log.AppLogger;
import app.log.LogLevel;
import util.Checks;

import java.util.ArrayList;

public final class TransactionalHistory implements TaskListener {
    public final HistoryRepository dbHelper;
    public final TaskExecutor taskScheduler;
    public final k_2 executor;
    public final EntityHandler handler;
    /**
     * Set from outside; while it is null, notifyChanges drops the change list.
     */
    public TimerHost listener;

    public TransactionalHistory(@NonNull Context context) {
        super();
        Checks.checkParameter(context, "context");

        dbHelper = new HistoryRepository(context);
        taskScheduler = new TaskExecutor(this);
        k_2 queueHolder = new k_2();
        queueHolder.b = new q5_2(26);
        executor = queueHolder;
        handler = new EntityHandler(3, this);
    }

    @Override
    public void execute(@NonNull DbTask task) {
        Checks.checkParameter(task, "task");
        // An exception from work leaves result unassigned and propagates to the caller.
        task.result = task.work.invoke();
    }

    @Override
    public void onTaskStart(@NonNull DbTask task) {
        Checks.checkParameter(task, "task");

        // Only writes open a transaction; onTaskEnd skips read tasks the same way, so begin and
        // end stay paired.
        if (task.mode == LockMode.WRITE) {
            ((q5_2) executor.b).e();
            dbHelper.helper.getWritableDatabase().beginTransaction();
        }
    }

    @Override
    public void onTaskEnd(@NonNull DbTask dbTask, Error error) {
        Checks.checkParameter(dbTask, "task");
        // Read tasks opened no transaction in onTaskStart, so there is nothing to end.
        if (dbTask.mode != LockMode.WRITE) return;

        ArrayList<Object> items;
        var dbHelper = this.dbHelper;

        if (error == null) {
            // Marking success before endTransaction is what makes SQLite commit. The error branch
            // skips this, so the endTransaction below rolls the write back.
            dbHelper.helper.getWritableDatabase().setTransactionSuccessful();
            items = new ArrayList<>();
            q5_2 queue = (q5_2) executor.b;
            ChangeCollector collector = new ChangeCollector(items, 2);
            // On success the items come through ItemChangeMapper and ChangeCollector, and on error
            // through ConflictCollector. Either way a fresh list is built for this task.
            queue.i(new ItemChangeMapper(collector, queue));
        } else {
            items = new ArrayList<>();
            ((q5_2) executor.b).i(new ConflictCollector(items, 2));
        }

        // Listeners are notified while the transaction is still open. notifyChanges itself only
        // enqueues a DeferredAction on the listener's changes queue.
        notifyChanges(items);

        // Ends the transaction begun in onTaskStart for both outcomes, which keeps begin and end
        // paired for each write task.
        dbHelper.helper.getWritableDatabase().endTransaction();
    }

    public void notifyChanges(ArrayList<Object> changes) {
        TimerHost listener = this.listener;
        if (listener != null) {
            RecordSequence collection = new RecordSequence(changes);

            // An empty change list produces no log line and no DeferredAction.
            if (!changes.isEmpty()) {
                String message = "changes: " + collection;
                message.getClass();

                AppLogger.log("History", null, message, null, LogLevel.INFO);
                listener.changes.enqueue(new DeferredAction(listener, 16, collection));
            }
        }
    }
}
