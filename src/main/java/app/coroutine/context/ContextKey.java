/*
 * Singleton key that ContextOperation uses to find and move the interceptor element.
 */
package app.coroutine.context;

public final class ContextKey implements Key {
    public static final ContextKey INSTANCE = new ContextKey();
}
