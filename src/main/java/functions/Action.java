/*
 * Lets a class implement Function0 by overriding any one of five names. Each default forwards to
 * the next in a ring: invoke to call, to getValue, to getResult, to create, and back to invoke.
 * The overridden method ends the ring, so every other name reaches it.
 */
package functions;

import kotlin.jvm.functions.Function0;

/**
 * A function of no arguments (Kotlin's {@code () -> R}). Implementations name their one method
 * invoke, call, getValue, getResult or create: each name leads to the same function, whichever one
 * a class writes, so callers may use any of them.
 */
public interface Action extends Function0<Object> {

    @Override
    default Object invoke() {
        return call();
    }

    default Object call() {
        return getValue();
    }

    default Object getValue() {
        return getResult();
    }

    default Object getResult() {
        return create();
    }

    default Object create() {
        return invoke();
    }
}
