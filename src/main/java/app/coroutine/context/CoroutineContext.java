/*
 * Keyed collection of elements: it can fold over them, look one up, remove one by key, or merge
 * with another collection.
 */
package app.coroutine.context;

import functions.Operation;

public interface CoroutineContext {
    Object fold(Object initial, Operation operation);

    Element get(Key key);

    CoroutineContext minusKey(Key key);

    CoroutineContext plus(CoroutineContext context);
}
