// Stand-in for kotlin.collections.CollectionsKt (Iterables.kt) helpers (minified name used by the code).
package zd;

public final class j_2 {
    private j_2() {
    }

    /** Iterable.collectionSizeOrDefault(10): the size of a Collection, 10 for other iterables. */
    public static int r1(Iterable iterable) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
