/*
 * Runnable that captures an Operation, a value and an error, and on run passes the value and error
 * to that Operation. MainThreadCallback posts it to a Handler.
 */
package app.dbtask;

import functions.Operation;

public final class ResultDispatcher implements Runnable {

    /**
     * Chooses the switch branch in run; MainThreadCallback passes 1, which takes the default
     * branch.
     */
    public final int kind;
    public final Operation dispatcher;
    public final Object value;
    public final Error error;

    public ResultDispatcher(Operation dispatcher, Object value, Error error, int n) {
        this.kind = n;
        this.dispatcher = dispatcher;
        this.value = value;
        this.error = error;
    }

    @Override
    public final void run() {
        int n = kind;
        Error error = this.error;
        Object value = this.value;
        Operation dispatcher = this.dispatcher;
        switch (n) {
            case 0: {
                dispatcher.invoke(value, error);
                break;
            }
            default: {
                dispatcher.invoke(value, error);
                break;
            }
        }
    }
}
