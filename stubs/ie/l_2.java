// Stand-in for kotlin.jvm.functions.Function1, a function type with one parameter (minified name used by the code).
// It is Function1 under this name: invoke(p1) runs k(p1), so a class written against it goes
// wherever a Function1 is taken.
package ie;

public interface l_2<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
    /** invoke(p1) */
    R k(P1 p1);

    @Override
    default R invoke(P1 p1) {
        return k(p1);
    }
}
