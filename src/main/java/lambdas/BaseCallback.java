/*
 * Stores a function's arity in a final field. Because the class is Serializable, a subclass can be
 * written out by Java serialization when everything it captures can be too.
 */
package lambdas;

/**
 * The base of the app's function objects (Kotlin's lambda base class): it carries the number of
 * arguments the function takes. The function interface itself (Consumer, Action, Operation, ...)
 * comes from each subclass, so the base brings no Function type of its own that could clash with
 * the subclass's.
 */
public abstract class BaseCallback implements java.io.Serializable {

    public final int arity;

    public BaseCallback(int arity) {
        this.arity = arity;
    }

    public final int getArity() {
        return this.arity;
    }
}
