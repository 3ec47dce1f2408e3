/*
 * Failure callback contract whose one method receives the exception that ended a task.
 */
package app.tasks;

/**
 * Told the exception of a task that failed (as Play services' OnFailureListener: b is onFailure).
 */
public interface FailureListener {
    void b(Exception e);
}
