/*
 * A single abstract method, so a lambda or method reference can implement it.
 */
package util.function;

/** Gives a value of one type each time it is asked. */
public interface Supplier<T> {

    T get();
}
