/*
 * run calls the action once on this thread after start; the action's return value is discarded.
 */
package threads;

import functions.Action;

/**
 * A background thread that runs one action once started.
 */
public final class Worker extends Thread {
    public final Action action;

    public Worker(Action action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.invoke();
    }
}
