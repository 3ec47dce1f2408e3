// Stand-in for kotlin.jvm.internal.Ref.ObjectRef, a mutable box that lambdas capture (minified name used by the code).
package je;

import java.io.Serializable;

public final class p_2 implements Serializable {
    /** element */
    public Object l;

    @Override
    public String toString() {
        return String.valueOf(l);
    }
}
