/*
 * A mutable box written by a callback or another thread and read afterwards; value and error both
 * start null until set.
 */
package app.lambda;

/**
 * A box for a value set from inside a callback or another thread and read afterwards; for a task,
 * its result or the error it failed with.
 */
public final class ResultHolder {
    public Object value;
    public Exception error;

    public ResultHolder() {
    }

    public final void setResult(Object result) {
        this.value = result;
    }

    public final void setError(Exception error) {
        this.error = error;
    }
}
