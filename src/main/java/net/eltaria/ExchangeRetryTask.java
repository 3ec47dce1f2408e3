/*
 * Runs a RetryableCall once as a task and hands its outcome to a TaskQueue, but only while that
 * queue still lists the call as active.
 */
package net.eltaria;

import androidx.annotation.NonNull;

import concurrent.Task;

public final class ExchangeRetryTask extends Task {
    public final RetryableCall call;
    public final TaskQueue taskQueue;

    public ExchangeRetryTask(@NonNull String name, @NonNull RetryableCall call, @NonNull TaskQueue taskQueue) {
        super(name, true);
		this.call = call;
        this.taskQueue = taskQueue;
    }

    @Override
    public final long runOnce() {
        try {
            ExchangeResult exchangeResult;
            try {
                exchangeResult = call.result();
            } catch (Throwable e) {
                // Any throwable from result() is wrapped into an ExchangeResult for the same call
                // instead of escaping, so failures reach the queue as results.
                exchangeResult = new ExchangeResult(call, e, 2);
            }
            TaskQueue taskQueue = this.taskQueue;
            // A call no longer in activeCalls has its result dropped; on either path the method
            // returns -1.
            if (taskQueue.activeCalls.contains(call)) {
                taskQueue.results.put(exchangeResult);
            }
            return -1L;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable, checked ones included, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
