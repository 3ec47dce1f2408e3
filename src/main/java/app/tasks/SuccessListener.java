/*
 * Success callback contract whose one method receives the result of a finished task.
 */
package app.tasks;

/**
 * Told the result of a task that succeeded (as Play services' OnSuccessListener: a is onSuccess).
 */
public interface SuccessListener {
    void a(Object result);
}
