/*
 * Runs one DbTask under the TaskExecutor's read or write lock, or delivers results afterwards,
 * depending on kind. A kind-1 instance takes the lock and marks the thread as a task thread. It
 * then runs the task through runNow, which also collects any nested tasks. Next it clears the
 * thread-locals and starts a kind-0 instance that invokes each collected task's callback with the
 * shared ResultHolder. Finally it reports the end of the task and releases the lock.
 */
package app.dbtask;

import app.analytics2.SessionEventHandler;
import collections.EmptyList;
import collections.ListUtils;
import threads.Worker;
import kotlin.Unit;
import functions.Action;
import functions.Consumer;
import functions.Operation;
import lambdas.BaseCallback;
import app.lambda.ResultHolder;
import app.log.AppLogger;
import app.log.LogLevel;
import app.plugin.TaskListLocal;
import app.source.ValueSource;
import app.state.StateHolder;
import util.Checks;

import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class TaskRunnable extends BaseCallback implements Action {

    /**
     * 0 means payload is the task list and state a ResultHolder. 1 means payload is a DbTask and
     * state the TaskExecutor. Any other value makes payload a Consumer and state a ValueSource.
     */
    public final int kind;
    public final Object payload;
    public final Object state;

    public TaskRunnable(Object obj, int n, Object obj2) {
        super(0);
        this.kind = n;
        this.payload = obj;
        this.state = obj2;
    }

    @Override
    public final Object call() {
        Unit unit = Unit.INSTANCE;
        // Kinds 0 and 1 return Unit after perform; any other kind returns the Consumer's result
        // for the source's current value.
        switch (kind) {
            case 0: {
                perform();
                return unit;
            }
            case 1: {
                perform();
                return unit;
            }
            default: {
                return ((Consumer) payload).apply(((ValueSource) state).current());
            }
        }
    }

    public final void perform() {
        int n = kind;
        Object state = this.state;
        Object payload = this.payload;
        switch (n) {
            case 0: {
                // Deliver the result or error of every task run on that thread
                Iterable tasks = (Iterable) ListUtils.toList((Iterable) payload);
                ResultHolder holder = (ResultHolder) state;
                for (DbTask task : (Iterable<DbTask>) tasks) {
                    // The holder carries the single error caught around the outer task, so every
                    // task in the list sees the same error. On failure each callback gets a null
                    // result; otherwise it gets its own result field.
                    Error error = (Error) holder.value;
                    Operation operation = task.callback;
                    // Tasks without a callback are skipped silently.
                    if (operation != null) operation.invoke(error == null ? task.result : null, error);
                }
                break;
            }
            default: {
                // For example a WRITE task named save renames the thread to "DBTask (WRITE:
                // save)".
                Thread.currentThread().setName("DBTask (" + ((DbTask) payload).mode + ": " + ((DbTask) payload).name + ")");
                // The start time feeds the elapsed milliseconds in the end log.
                long millis = java.lang.System.currentTimeMillis();
                {
                    LockMode lockMode = ((DbTask) payload).mode;
                    String beginMessage = "begin task " + lockMode + ": " + ((DbTask) payload).name;
                    Checks.checkParameter(beginMessage, "message");
                    LogLevel logLevel = LogLevel.VERBOSE;
                    String hexString = Integer.toHexString(((DbTask) payload).hashCode());
                    Checks.checkExpression(hexString, "toHexString(...)");
                    AppLogger.log("DBTask", hexString, beginMessage, null, logLevel);
                    SessionEventHandler lock = ((TaskExecutor) state).lock;
                    Checks.checkParameter(lockMode, "level");
                    // Ordinal 0 is READ and 1 is WRITE, following LockMode's declaration order, so
                    // reordering that enum swaps the locks. Read locks of a ReentrantReadWriteLock
                    // can be held together; the write lock excludes all others.
                    switch (lockMode.ordinal()) {
                        case 0: {
                            ((ReentrantReadWriteLock) lock.target).readLock().lock();
                            break;
                        }
                        case 1: {
                            ((ReentrantReadWriteLock) lock.target).writeLock().lock();
                            break;
                        }
                        default:
                            break;
                    }
                    StateHolder threadState = ((TaskExecutor) state).threadState;
                    ((ThreadLocal) threadState.tokenLocal).set((String) threadState.token);
                    TaskListener listener = ((TaskExecutor) state).listener;
                    // onTaskStart fires only after the lock is held.
                    listener.onTaskStart((DbTask) payload);
                    ResultHolder holder = new ResultHolder();
                    // runNow appends the task to the thread's task list and sets it as the current
                    // task while the listener executes it.
                    try {
                        ((TaskExecutor) state).runNow((DbTask) payload);
                    } catch (Exception e) {
                        LogLevel logLevel2 = LogLevel.ERROR;
                        String hexString2 = Integer.toHexString(((DbTask) payload).hashCode());
                        Checks.checkExpression(hexString2, "toHexString(...)");
                        AppLogger.log("DBTask", hexString2, null, e, logLevel2);
                        // The Exception is wrapped so the callbacks and onTaskEnd receive it as an
                        // Error. The holder stays null on success.
                        holder.value = new Error(e);
                    }
                    // The list holds this task plus every nested task run through runNow on this
                    // thread. A null becomes an empty list, so no callbacks run.
                    List list = (List) ((TaskListLocal) threadState.tasksLocal).get();
                    if (list == null) {
                        list = EmptyList.INSTANCE;
                    }
                    ((ThreadLocal) threadState.tokenLocal).remove();
                    ((TaskListLocal) threadState.tasksLocal).remove();
                    ((ThreadLocal) threadState.currentTaskLocal).remove();
                    // Callback delivery is handed to a separate kind-0 runnable on a new Worker
                    // rather than invoked from this method.
                    TaskRunnable runnable = new TaskRunnable(list, 0, holder);
                    new Worker(runnable).start();
                    listener.onTaskEnd((DbTask) payload, (Error) holder.value);
                    SessionEventHandler lock2 = ((TaskExecutor) state).lock;
                    Checks.checkParameter(lockMode, "level");
                    // Releases the same kind of lock taken above; lockMode never changes between
                    // the two switches.
                    switch (lockMode.ordinal()) {
                        case 0: {
                            ((ReentrantReadWriteLock) lock2.target).readLock().unlock();
                            break;
                        }
                        case 1: {
                            ((ReentrantReadWriteLock) lock2.target).writeLock().unlock();
                            break;
                        }
                        default:
                            break;
                    }
                    // For example, a start at 1000 and an end at 1250 logs "end task 250ms", again
                    // at VERBOSE.
                    String endMessage = "end task " + (java.lang.System.currentTimeMillis() - millis) + "ms";
                    Checks.checkParameter(endMessage, "message");
                    String hexString3 = Integer.toHexString(((DbTask) payload).hashCode());
                    Checks.checkExpression(hexString3, "toHexString(...)");
                    AppLogger.log("DBTask", hexString3, endMessage, null, logLevel);
                }
            }
        }
    }
}
