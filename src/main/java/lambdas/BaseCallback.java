package lambdas;

import kotlin.jvm.internal.Lambda;

/**
 * The base of the app's function objects (Kotlin's lambda base class): it carries the number of
 * arguments the function takes, and prints like a Kotlin lambda.
 */
public abstract class BaseCallback extends Lambda<Object> {

    public BaseCallback(int arity) {
        super(arity);
    }
}
