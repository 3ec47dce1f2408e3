// Stand-in for kotlin.collections.CollectionsKt (MutableCollections.kt) helpers (minified name used by the code).
package zd;

import java.util.Collection;
import java.util.List;

public final class l_2 {
    private l_2() {
    }

    /** MutableCollection += element. */
    public static void t1(Collection collection, Object element) {
        collection.add(element);
    }

    /** MutableList.removeFirst(): removes and returns the first element; throws on an empty list. */
    public static Object u1(List list) {
        return kotlin.collections.CollectionsKt.removeFirst(list);
    }
}
