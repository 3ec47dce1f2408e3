// Stand-in for kotlin.jvm.functions.Function1, a function type with one parameter (minified name used by the code).
package ie;

public interface l_2<P1, R> {
    /** invoke(p1) */
    R k(P1 p1);
}
