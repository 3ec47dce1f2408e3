package app.functions;

import kotlin.jvm.functions.Function1;

/**
 * A callback taking one value, as a function type.
 */
public interface Callback extends Function1<Object, Object> {
}
