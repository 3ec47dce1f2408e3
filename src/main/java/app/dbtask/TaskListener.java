package app.dbtask;

/**
 * Receives lifecycle events for DB tasks submitted to TaskExecutor
 */
public interface TaskListener {

    /**
     * Called before the task is executed
     */
    void onTaskStart(DbTask task);

    /**
     * Called after the task is executed, with the error it failed with or null
     */
    void onTaskEnd(DbTask task, Error error);

    /**
     * Executes the task on the calling thread
     */
    void execute(DbTask task);

}
