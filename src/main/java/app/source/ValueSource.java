/*
 * A single-method source of a current value, read on demand.
 */
package app.source;

/**
 * Something that holds a current value, read when a task runs.
 */
public interface ValueSource {

    Object current();
}
