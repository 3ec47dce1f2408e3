/*
 * Abstract unchecked base exception that subclasses build either from a message or from a cause.
 */
package app.tasks;

public abstract class TaskRuntimeException extends RuntimeException {

    public TaskRuntimeException(String message) {
        super(message);
    }

    public TaskRuntimeException(Throwable e) {
        super(e);
    }

}
