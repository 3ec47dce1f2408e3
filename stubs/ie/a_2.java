// Stand-in for kotlin.jvm.functions.Function0, a function type with no parameter (minified name used by the code).
package ie;

public interface a_2<R> {
    /** invoke() */
    R b();
}
