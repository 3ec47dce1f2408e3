/*
 * Turns a function over the subclass's store into a DbTask and submits it through the subclass's
 * registerListener. observe uses LockMode.READ and execute uses LockMode.WRITE, both with priority
 * 0. A callback is wrapped in a MainThreadCallback with the given looper.
 */
package managers;

import android.os.Looper;

import com.priteria.multitimer.app.ApplicationContext;

import app.dbtask.DbTask;
import app.dbtask.LockMode;
import app.dbtask.MainThreadCallback;
import app.dbtask.ModelStore;
import functions.Action;
import functions.Operation;
import kotlin.jvm.functions.Function1;

/**
 * Base of the storage managers (desktop and history). A subclass names the store its work runs
 * against and the queue its DB tasks go to; this class turns a function over that store into a
 * DbTask and hands the result to a callback, on the given looper's thread when one is given.
 */
public abstract class BaseManager {

    public final ApplicationContext context;

    public BaseManager(ApplicationContext context, int kind) {
        this.context = context;
    }

    /**
     * The store every task function of this manager receives.
     */
    public abstract ModelStore getDispatcher();

    /**
     * Queues the task on this manager's DB executor.
     */
    public abstract void registerListener(DbTask task);

    /**
     * Builds a task that applies work to the store under the given lock. The flags go to the task's
     * priority (1 drops the pending changes, 2 merges into them). The callback gets the result and
     * the error; without a looper it runs on the task's callback thread.
     */
    public final DbTask createTask(LockMode mode, int flags, final Function1 work, Looper looper, Operation callback) {
        DbTask task = new DbTask(mode, new Action() {
            @Override
            public Object invoke() {
                // The store is fetched when the task runs its action, not when the task is built.
                return work.invoke(getDispatcher());
            }
        });
        // The work function's class name labels the task, so each anonymous class gives its own
        // name.
        task.name = work.getClass().getName();
        task.priority = flags;
        // A null callback leaves the task without one, so the result of work is dropped.
        task.callback = callback != null ? new MainThreadCallback(looper, callback) : null;
        return task;
    }

    /**
     * Runs work on the store under the shared read lock.
     */
    public final void observe(Function1 work, Looper looper, Operation callback) {
        registerListener(createTask(LockMode.READ, 0, work, looper, callback));
    }

    /**
     * Runs work on the store under the exclusive write lock, in one transaction.
     */
    public final void execute(Function1 work, Looper looper, Operation callback) {
        registerListener(createTask(LockMode.WRITE, 0, work, looper, callback));
    }
}
