/*
 * A generic holder pairing a callback field with the object that guards it; nothing else is kept.
 */
package app.callback;

/**
 * A loader's hand-back slot: f is the callback that gets the loaded result, guarded by the lock
 * c. k() ends the load: the callback is dropped under the lock, so a result that still arrives
 * reaches no one.
 */
public class ResultCallback<T> {
    public final Object c = new Object();
    public T f;

    public void k() {
        synchronized (c) {
            f = null;
        }
    }
}
