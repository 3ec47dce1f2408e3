/*
 * Element type that the merge casts the interceptor lookup to.
 */
package app.coroutine.context;

public interface IndexedElement extends Element {
    public static final int INDEX = 0;
}
