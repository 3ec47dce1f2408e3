/*
 * One method, release, is all a holder of the lock ever calls on it.
 */
package app.entity;

/**
 * A lock held while a task runs (TaskRunner kind 0 runs the task, then releases it).
 */
public interface Releasable {

    void release();
}
