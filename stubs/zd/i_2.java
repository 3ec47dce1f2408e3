// Stand-in for kotlin.collections.ArraysKt and MapsKt helpers (minified name used by the code).
package zd;

import java.util.List;
import java.util.Map;

public final class i_2 {
    private i_2() {
    }

    /** Array.asList(): a list view backed by the array. */
    public static <T> List<T> x0(T[] array) {
        return kotlin.collections.ArraysKt.asList(array);
    }

    /** Array.contains(element). */
    public static <T> boolean y0(T[] array, T element) {
        return kotlin.collections.ArraysKt.contains(array, element);
    }

    /** MutableMap.putAll(pairs): each pair's first is the key, its second the value. */
    public static void F0(Map map, yd.d_2[] pairs) {
        for (yd.d_2 pair : pairs) {
            map.put(pair.first, pair.second);
        }
    }
}
