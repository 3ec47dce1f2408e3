package app.tasks;

import androidx.emoji2.text.r_2;

import j3.n_2;

import java.util.concurrent.Executor;

/**
 * Dispatches a completed result to a registered callback based on its type.
 *
 * This dispatcher can handle three types of callbacks:
 *  - Generic {@link ResultCallback} (kind = 0)
 *  - Failure callback {@link FailureListener} (kind = 1)
 *  - Success callback {@link SuccessListener} (kind = 2)
 *
 * The dispatch operation itself is executed on the provided {@link Executor}.
 * The listener is checked under {@link #lock} before anything is dispatched.
 */
public final class CallbackDispatcher implements ResultDispatcher {

    public final Executor executor;
    public final Object listener;
    public final int kind;
    public final Object lock = new Object();

    /**
     * Kind 0 takes a j3.r_2 as its executor, unlike the other two constructors.
     */
    public CallbackDispatcher(j3.r_2 executor, ResultCallback listener) {
        kind = 0;
        this.executor = executor;
        this.listener = listener;
    }

    public CallbackDispatcher(Executor executor, FailureListener listener) {
        kind = 1;
        this.executor = executor;
        this.listener = listener;
    }

    public CallbackDispatcher(Executor executor, SuccessListener listener) {
        kind = 2;
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void dispatch(r_2 task) {
        // Any kind other than 0 or 1 takes the success path.
        switch (kind) {
            case 0:
                dispatchToCallback(task);
                break;
            case 1:
                dispatchIfFailed(task);
                break;
            default:
                dispatchIfSuccessful(task);
                break;
        }
    }

    private void dispatchToCallback(r_2 task) {
        // The lock guards only the listener check; execute is called after leaving it, so even a
        // direct executor runs outside the lock.
        synchronized (lock) {
            var l = (ResultCallback) listener;
            if (l == null) return;
        }

        // Each path hands n_2 this dispatcher, the task and its own code: 11, 12 or 13.
        executor.execute(new n_2(this, 11, task));
    }

    private void dispatchIfFailed(r_2 task) {
        // Failure listeners are skipped when task.f() is true, and success listeners run only when
        // it is true.
        if (task.f())
            return;

        synchronized (lock) {
            var l = (FailureListener) listener;
            if (l == null) return;
        }

        executor.execute(new n_2(this, 12, task));
    }

    private void dispatchIfSuccessful(r_2 task) {
        if (!task.f())
            return;

        synchronized (lock) {
            var l = (SuccessListener) listener;
            if (l == null) return;
        }

        executor.execute(new n_2(this, 13, task));
    }

}
