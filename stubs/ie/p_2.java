// Stand-in for kotlin.jvm.functions.Function2, a function type with two parameters (minified name used by the code).
package ie;

/**
 * Unlike ie.a_2, ie.l_2 and ie.q_2, it doesn't extend Kotlin's Function2, so it can't be passed as
 * one.
 */
public interface p_2<P1, P2, R> {
    /** invoke(p1, p2) */
    R i(P1 p1, P2 p2);
}
