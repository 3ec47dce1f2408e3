/*
 * Lets a class implement Function2 by overriding invoke or apply; each default forwards to the
 * other, so the one overridden answers for both.
 */
package functions;

import kotlin.jvm.functions.Function2;

/**
 * A function of two arguments (Kotlin's {@code (Any?, Any?) -> Any?}). Implementations name their
 * one method invoke or apply: either name leads to the same function, whichever one a class
 * writes.
 */
public interface Operation extends Function2<Object, Object, Object> {

    @Override
    default Object invoke(Object first, Object second) {
        return apply(first, second);
    }

    default Object apply(Object first, Object second) {
        return invoke(first, second);
    }
}
