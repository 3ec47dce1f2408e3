// Stand-in for kotlin.Result, in its boxed form (minified name used by the code).
// A failed result holds a kotlin.Result.Failure as its value, as the real Result does.
package yd;

import java.io.Serializable;

public class f_2 implements Serializable {
    /** value: the result value, or a kotlin.Result.Failure for a failure. */
    public final Object l;

    public f_2(Object value) {
        this.l = value;
    }

    /** Result.exceptionOrNull() on an unboxed value: the failure's exception, else null. */
    public static Throwable a(Object value) {
        if (value instanceof kotlin.Result.Failure) {
            return ((kotlin.Result.Failure) value).exception;
        }
        return null;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof f_2 && java.util.Objects.equals(l, ((f_2) other).l);
    }

    @Override
    public int hashCode() {
        return l == null ? 0 : l.hashCode();
    }

    @Override
    public String toString() {
        return l instanceof kotlin.Result.Failure ? l.toString() : "Success(" + l + ")";
    }
}
