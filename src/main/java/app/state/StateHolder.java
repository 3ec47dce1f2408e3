/*
 * The per-thread fields are ThreadLocal values, so the task list and the current task differ for
 * each thread that reads them. The token and the two lists are shared by all threads.
 */
package app.state;

import java.util.ArrayList;
import java.util.UUID;

import app.dbtask.DbTask;
import app.plugin.TaskListLocal;

/**
 * State kept for another object, by kind. Kind 22, a task executor's threads: token marks a
 * thread as running the executor's tasks (set in tokenLocal), tasksLocal lists the tasks run on
 * the thread and currentTaskLocal holds the one running now. The navigation drawer's lists go in
 * firstList and secondList, for its listener.
 */
public final class StateHolder {
    public final int kind;
    public final String token;
    public final ThreadLocal tokenLocal;
    public final TaskListLocal tasksLocal;
    public final ThreadLocal currentTaskLocal;
    public ArrayList firstList;
    public ArrayList secondList;
    public Object listener;

    public StateHolder(int kind) {
        this.kind = kind;
        // A random UUID per holder, so two holders almost surely get different tokens.
        this.token = UUID.randomUUID().toString();
        this.tokenLocal = new ThreadLocal();
        this.tasksLocal = new TaskListLocal();
        this.currentTaskLocal = new ThreadLocal();
    }

    /** The task running on this thread, or null outside one. */
    public final DbTask currentTask() {
        return (DbTask) this.currentTaskLocal.get();
    }
}
