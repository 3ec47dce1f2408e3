package app.concurrent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import coroutinecontext.ContextOwner;

import lambda.FunctionBase;

/**
 * Base for suspend lambdas; without a completion it prints its function type.
 */
public abstract class LambdaCoroutine extends ParentedCoroutine implements FunctionBase {
public final int arity;

 public LambdaCoroutine(int arity, @Nullable ContextOwner parentContext) {
        super(parentContext);
        this.arity = arity;
}

	@Override
	public final int getArity() {
		return arity;
	}

    @NonNull
	@Override
	public final String toString() {
        String s;
        if (completion == null) {
            // The concrete class must declare at least one interface itself, or indexing [0]
            // throws.
            s = getClass().getGenericInterfaces()[0].toString();
            // Drop the package of the function interface.
            if (s.startsWith("kotlin.jvm.functions.")) {
                // 21 is the length of "kotlin.jvm.functions.", so
                // "kotlin.jvm.functions.Function1<...>" becomes "Function1<...>".
                s = s.substring(21);
            }
        } else {
            s = super.toString();
        }
        return s;
    }
}
