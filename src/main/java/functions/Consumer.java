/*
 * Lets a class implement Function1 by overriding one of three names. invoke forwards to accept,
 * accept to apply, and apply back to invoke, so whichever method is overridden ends the ring and
 * the others reach it.
 */
package functions;

import kotlin.jvm.functions.Function1;

/**
 * A function of one argument (Kotlin's {@code (T) -> Any?}). Implementations name their one method
 * invoke, accept or apply: each name leads to the same function, whichever one a class writes, so
 * callers may use any of them.
 */
public interface Consumer<T> extends Function1<T, Object> {

    @Override
    default Object invoke(T value) {
        return accept(value);
    }

    default Object accept(T value) {
        return apply(value);
    }

    default Object apply(T value) {
        return invoke(value);
    }
}
