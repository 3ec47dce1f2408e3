// Stand-in for kotlin.collections.CollectionsKt (MutableCollections.kt) helpers (minified name used by the code).
package zd;

import java.util.Collection;
import java.util.List;

public final class l_2 {
    private l_2() {
    }

    /** MutableList.removeAll(predicate): removes every element the predicate is true for. */
    public static boolean t1(List list, kotlin.jvm.functions.Function1 predicate) {
        return kotlin.collections.CollectionsKt.removeAll(list, predicate);
    }

    /** MutableList.removeFirst(): removes and returns the first element; throws on an empty list. */
    public static Object u1(List list) {
        return kotlin.collections.CollectionsKt.removeFirst(list);
    }
}
