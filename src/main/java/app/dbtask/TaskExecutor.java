package app.dbtask;

import app.analytics2.SessionEventHandler;
import threads.Worker;
import app.job.ArgsBuilder;
import app.plugin.TaskListLocal;
import app.state.StateHolder;
import util.Checks;

import java.util.List;

/**
 * Executes DB tasks, holding a read or write lock while each of them runs.
 */
public final class TaskExecutor {

    public final TaskListener listener;
    public final StateHolder threadState;
    public final SessionEventHandler lock;

    public TaskExecutor(TaskListener listener) {
        Checks.checkParameter(listener, "mExecutor");
        this.listener = listener;
        this.threadState = new StateHolder(22);
        this.lock = new SessionEventHandler(13);
    }


    ////////////
    // ASSERT //
    ////////////

    public final void checkExecutorThread() {
        // Fails unless the calling thread carries this executor's token, meaning it is currently
        // running one of its tasks.
        StateHolder awareResource = this.threadState;
        Object obj = ((ThreadLocal) awareResource.tokenLocal).get();
        if (!Checks.areEqual(obj, (String) awareResource.token)) {
            ArgsBuilder.fail("a9m8");
            throw null;
        }
    }


    ///////////
    // START //
    ///////////

    /**
     * Executes the task on the current thread; a write task may not run inside a read task
     */
    public final void runNow(DbTask task) {
        StateHolder threadState = this.threadState;
        // task2 is the task already running on this thread, or null at top level.
        DbTask task2 = threadState.currentTask();
        // Nested tasks take no lock of their own. A write inside a read would therefore run under
        // only the shared read lock, so it is rejected; read inside write is allowed.
        if (task2 != null && task2.mode == LockMode.READ && task.mode == LockMode.WRITE) {
            ArgsBuilder.fail("j64b");
            throw null;
        }
        Checks.checkParameter(task, "task");
        // Fails if this thread has no task list.
        List list = (List) ((TaskListLocal) threadState.tasksLocal).get();
        Checks.checkNotNull(list);
        // Every task run on this thread, nested or not, gets its callback only after the outer
        // task ends.
        list.add(task);
        ((ThreadLocal) threadState.currentTaskLocal).set(task);
        // During execute, the current task is visible to nested runNow calls, and afterwards it is
        // restored to the enclosing task.
        this.listener.execute(task);
        ((ThreadLocal) threadState.currentTaskLocal).set(task2);
    }

    /**
     * Runs the task inline on a task thread, otherwise on a new thread
     */
    public final void submit(DbTask req) {
        StateHolder threadState = this.threadState;
        Object obj = ((ThreadLocal) threadState.tokenLocal).get();
        // On a task thread the request runs inline under the lock already held. Elsewhere, a new
        // thread takes the lock itself.
        if (Checks.areEqual(obj, (String) threadState.token)) {
            runNow(req);
        } else {
            TaskRunnable runnable = new TaskRunnable(req, 1, this);
            new Worker(runnable).start();
        }
    }

}
