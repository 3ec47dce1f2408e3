/*
 * A context entry that is also a context on its own, identified by its key.
 */
package app.coroutine.context;

public interface Element extends CoroutineContext {
    Key getKey();
}
