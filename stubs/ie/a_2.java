// Stand-in for kotlin.jvm.functions.Function0, a function type with no parameter (minified name used by the code).
// It is Function0 under this name: invoke() runs b(), so a class written against it goes wherever
// a Function0 is taken.
package ie;

public interface a_2<R> extends kotlin.jvm.functions.Function0<R> {
    /** invoke() */
    R b();

    @Override
    default R invoke() {
        return b();
    }
}
