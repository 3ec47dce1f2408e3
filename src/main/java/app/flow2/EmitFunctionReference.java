/*
 * A function-reference object that exposes FlowCollector.emit as a three-argument Merger. invoke
 * casts its arguments to a collector, a value and a Continuation, forwards the call and returns
 * emit's result unchanged. The one shared instance passes the target class, method name and JVM
 * signature to the base class.
 */
package app.flow2;

import app.coroutine.context.Continuation;
import app.flow.FlowCollector;
import app.function.Merger;
import lambdas.FunctionReferenceBase;

public final class EmitFunctionReference extends FunctionReferenceBase implements Merger {
    /**
     * Arity 3 matches invoke's parameter count, and the descriptor string is emit's JVM signature
     * taking an Object and a Continuation.
     */
    public static final EmitFunctionReference EMIT_REFERENCE = new EmitFunctionReference(3, FlowCollector.class, "emit",
            "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

    @Override
    public final Object invoke(Object flowCollector, Object value, Object continuation) {
        // Arguments must arrive as collector, value, continuation, or the casts throw
        // ClassCastException.
        return ((FlowCollector)flowCollector).emit(value, ((Continuation)continuation));
    }


    public EmitFunctionReference(int arity, Class namespace, String function, String argument, int variance) { super(arity, namespace, function, argument, variance);
    }
}
