/*
 * Mutable holder for a once-provided value, shared by the side that provides it and the side that
 * waits.
 */
package app.support;

/**
 * A value that is provided later, once (TaskRunner kind 4 provides it). state is SENTINEL until
 * then; listener is told when the value arrives.
 */
public final class SingleProvider<T> {
    /**
     * Compared by identity, so a provided null stays distinct from nothing provided yet.
     */
    public static final Object SENTINEL = new Object();

    public Object state = SENTINEL;
    public Listener<T> listener;

    public SingleProvider(Listener<T> listener) {
        this.listener = listener;
    }
}
