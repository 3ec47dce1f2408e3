// Stand-in for kotlin.collections.EmptyList (minified name used by the code).
package zd;

import java.util.List;

public final class o_2 {
    /** The shared empty, read-only list (EmptyList, as emptyList() gives it). */
    public static final List<Object> l = kotlin.collections.CollectionsKt.emptyList();

    private o_2() {
    }
}
