/*
 * run forwards directly to the wrapped runnable on whichever thread calls it; the wrapper adds no
 * state or handling.
 */
package threads;

/**
 * Hands a runnable on to a thread, so the thread factory can name the thread it gives out.
 */
public final class RunnableWrapper implements Runnable {
    public final Runnable runnable;

    public RunnableWrapper(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
