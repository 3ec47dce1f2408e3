/*
 * Publishes one shared Merger, the emit reference, after passing it to checkFunctionType with 3
 * during class initialization.
 */
package app.flow2;

import app.function.Merger;
import app.helpers.AppUtilsKt;

public abstract class EmitFunctionHolder {
    public static final Merger emitFunction;

    static {
        EmitFunctionReference reference = EmitFunctionReference.EMIT_REFERENCE;
        // This runs before the field is assigned, so if the check throws, class initialization
        // fails and emitFunction is never set.
        AppUtilsKt.checkFunctionType(3, reference);
        emitFunction = reference;
    }
}
