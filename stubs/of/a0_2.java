/**
 * Stands for okio's SocketAsyncTimeout: while a read or write through it takes longer than the
 * timeout, the socket is closed, which ends the blocked call with an exception. A timeout of 0 (the
 * start value) waits without limit.
 */
package of;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class a0_2 {
    private static final ScheduledExecutorService WATCHDOG = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Okio Watchdog");
        thread.setDaemon(true);
        return thread;
    });

    private final Socket socket;
    /**
     * Nothing here sets timeoutNanos, so it stays 0 and enter never schedules a close; okio's
     * AsyncTimeout takes its limit through timeout(duration, unit).
     */
    private volatile long timeoutNanos;

    public a0_2(Socket socket) {
        this.socket = socket;
    }

    /** Starts watching one call; the returned handle goes to exit. */
    ScheduledFuture<?> enter() {
        long nanos = timeoutNanos;
        if (nanos == 0L) {
            return null;
        }
        return WATCHDOG.schedule(() -> {
            try {
                socket.close();
            } catch (IOException ignored) {
                // the call it interrupts reports the failure
            }
        }, nanos, TimeUnit.NANOSECONDS);
    }

    /** Ends watching; true when the timeout had already fired. */
    boolean exit(ScheduledFuture<?> watch) {
        return watch != null && !watch.cancel(false);
    }

    IOException timedOut(IOException cause) {
        java.net.SocketTimeoutException timeout = new java.net.SocketTimeoutException("timeout");
        if (cause != null) {
            timeout.initCause(cause);
        }
        return timeout;
    }
}
