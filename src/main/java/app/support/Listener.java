/*
 * Callback contract whose onReady receives a Value wrapper, so the listener reads it when it
 * chooses.
 */
package app.support;

/** Told once the value it waits for can be had. */
public interface Listener<T> {

    void onReady(Value<T> value);
}
