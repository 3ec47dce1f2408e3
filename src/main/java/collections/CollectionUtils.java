/*
 * Holds size hints, an array-backed list view and a pair loader for maps; the six other size
 * methods all forward to one.
 */
package collections;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/** Collection helpers (Kotlin's collection functions). */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * The size to give a new list built from the items: their count when they are a collection,
     * otherwise 10.
     */
    public static int collectionSizeOrDefault(Iterable items) {
        // A 3-element List gives 3. Any Iterable that is not a Collection gives 10, whatever its
        // length, since it is never walked.
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }

    public static int sizeOrDefault(Iterable items) {
        return collectionSizeOrDefault(items);
    }

    public static int sizeOf(Iterable items) {
        return collectionSizeOrDefault(items);
    }

    public static int collectionSize(Iterable items) {
        return collectionSizeOrDefault(items);
    }

    public static int capacityFor(Iterable items) {
        return collectionSizeOrDefault(items);
    }

    public static int count(Iterable items) {
        return collectionSizeOrDefault(items);
    }

    /**
     * copyOf, like count, returns that size hint as an int.
     */
    public static int copyOf(Iterable items) {
        return collectionSizeOrDefault(items);
    }

    /** A fixed-size list backed by the array. */
    public static List listOfArray(Object[] elements) {
        // Writes go through to the array; add and remove throw UnsupportedOperationException.
        return Arrays.asList(elements);
    }

    /** Puts each pair's first as key and second as value, in array order. */
    public static void putAll(Map map, kotlin.Pair[] pairs) {
        for (kotlin.Pair pair : pairs) {
            // A later pair with an equal key replaces the value of an earlier one.
            map.put(pair.getFirst(), pair.getSecond());
        }
    }
}
