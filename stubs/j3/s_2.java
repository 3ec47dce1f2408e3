/**
 * Stands for Play services' task implementation: completes once, with a result or an exception,
 * and runs each continuation on its executor when complete (at once when already complete).
 * j is isComplete, f getException, g getResult, d isCanceled; b holds completion listeners
 * (addOnCompleteListener: b.a(entry) then o(), which runs them at once if already complete).
 */
package j3;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class s_2<TResult> extends i_2 {
    private final Object lock = new Object();
    private boolean complete;
    private Object result;
    private Exception exception;
    private final ArrayList<Runnable> pending = new ArrayList<>();
    /** isCanceled. */
    public volatile boolean d;
    /** The completion listeners still to run. */
    public final ListenerQueue b = new ListenerQueue();

    /** Completion listeners, run once each when the task is complete. */
    public static final class ListenerQueue {
        private final ArrayList<o_2> entries = new ArrayList<>();

        /** Adds a listener entry. */
        public void a(o_2 entry) {
            synchronized (entries) {
                entries.add(entry);
            }
        }

        void flush(s_2<?> task) {
            ArrayList<o_2> toRun;
            synchronized (entries) {
                toRun = new ArrayList<>(entries);
                entries.clear();
            }
            for (o_2 entry : toRun) {
                entry.run(task);
            }
        }
    }

    public s_2() {
    }

    /** A task already completed with result (Tasks.forResult). */
    public static <T> s_2<T> forResult(T result) {
        s_2<T> task = new s_2<>();
        task.setResult(result);
        return task;
    }

    /** A task already failed with exception (Tasks.forException). */
    public static <T> s_2<T> forException(Exception exception) {
        s_2<T> task = new s_2<>();
        task.setException(exception);
        return task;
    }

    /** isComplete. */
    public final boolean j() {
        synchronized (this.lock) {
            return this.complete;
        }
    }

    /** getException: the failure, or null. */
    public final Exception f() {
        synchronized (this.lock) {
            return this.exception;
        }
    }

    /** getResult: the result; a failed task throws its exception wrapped, an unfinished one IllegalStateException. */
    @SuppressWarnings("unchecked")
    public final TResult g() {
        synchronized (this.lock) {
            if (!this.complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (this.exception != null) {
                // A plain RuntimeException here, where Play services throws
                // RuntimeExecutionException; code that catches that type won't catch this.
                throw new RuntimeException(this.exception);
            }
            return (TResult) this.result;
        }
    }

    /** Runs the queued completion listeners if the task is complete. */
    public final void o() {
        if (j()) {
            b.flush(this);
        }
    }

    public final void setResult(Object result) {
        complete(result, null);
    }

    public final void setException(Exception exception) {
        complete(null, exception);
    }

    private void complete(Object result, Exception exception) {
        ArrayList<Runnable> toRun;
        synchronized (this.lock) {
            if (this.complete) {
                throw new IllegalStateException("Task is already complete");
            }
            this.complete = true;
            this.result = result;
            this.exception = exception;
            toRun = new ArrayList<>(this.pending);
            this.pending.clear();
        }
        for (Runnable runnable : toRun) {
            runnable.run();
        }
        b.flush(this);
    }

    private void whenComplete(Executor executor, Runnable action) {
        Runnable onExecutor = () -> executor.execute(action);
        synchronized (this.lock) {
            if (!this.complete) {
                this.pending.add(onExecutor);
                return;
            }
        }
        onExecutor.run();
    }

    /** The next task follows the task the continuation returns. */
    private static void follow(i_2 next, s_2 target) {
        if (next == null) {
            target.setException(new NullPointerException("Continuation returned null"));
            return;
        }
        s_2 source = (s_2) next;
        source.whenComplete(Runnable::run, () -> {
            if (source.exception != null) {
                target.setException(source.exception);
            } else {
                target.setResult(source.result);
            }
        });
    }

    @Override
    public final i_2 e(Executor executor, a_2 continuation) {
        s_2 target = new s_2();
        whenComplete(executor, () -> {
            try {
                follow((i_2) continuation.g(this), target);
            } catch (Exception e) {
                // A wrapper thrown by g() inside the continuation fails the next task as is, where
                // Play services unwraps a RuntimeExecutionException and fails it with the cause.
                target.setException(e);
            }
        });
        return target;
    }

    @Override
    public final i_2 i(Executor executor, h_2 continuation) {
        s_2 target = new s_2();
        whenComplete(executor, () -> {
            if (this.exception != null) {
                target.setException(this.exception);
                return;
            }
            try {
                follow(continuation.h(this.result), target);
            } catch (Exception e) {
                target.setException(e);
            }
        });
        return target;
    }
}
