/*
 * Pull-style supplier: the value is obtained by calling get, not held by the interface.
 */
package app.support;

/** Gives a value when asked (it may be made at that moment). */
public interface Value<T> {

    T get();
}
