/*
 * Lets Java classes implement a three-argument Kotlin function under either method name. Each
 * default only forwards to the other, so an implementation overrides at least one of the two.
 */
package app.function;

import kotlin.jvm.functions.Function3;

/**
 * A function of three arguments (Kotlin's {@code (Any?, Any?, Any?) -> Any?}). Implementations name
 * their method merge or invoke: either name leads to the same function, whichever one a class
 * writes.
 */
public interface Merger<T> extends Function3<Object, Object, Object, Object> {

    default Object merge(Object first, Object second, Object third) {
        return invoke(first, second, third);
    }

    @Override
    default Object invoke(Object first, Object second, Object third) {
        return merge(first, second, third);
    }
}
