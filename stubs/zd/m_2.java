// Stand-in for kotlin.collections.CollectionsKt (_Collections.kt) helpers (minified name used by the code).
package zd;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import ie.l_2;

public final class m_2 {
    private m_2() {
    }

    /** List.first(): throws NoSuchElementException on an empty list. */
    public static Object x1(List list) {
        return kotlin.collections.CollectionsKt.first(list);
    }

    /** List.firstOrNull(). */
    public static Object y1(List list) {
        return kotlin.collections.CollectionsKt.firstOrNull(list);
    }

    /** Iterable.reversed(): a new list with the elements in reverse order. */
    public static List G1(Iterable iterable) {
        return kotlin.collections.CollectionsKt.reversed(iterable);
    }

    /** Iterable.toMutableList(): a new ArrayList with the elements. */
    public static List K1(Iterable iterable) {
        return kotlin.collections.CollectionsKt.toMutableList(iterable);
    }

    /** Iterable + Iterable: a new list with the elements of both, in order. */
    public static List E1(Iterable first, Iterable second) {
        return kotlin.collections.CollectionsKt.plus(first, second);
    }

    /** Collection + element: a new list with the element appended. */
    public static List F1(Collection collection, Object element) {
        return kotlin.collections.CollectionsKt.plus(collection, element);
    }

    /** Iterable.sortedWith(comparator): a new, stably sorted list. */
    public static List H1(Iterable iterable, Comparator comparator) {
        return kotlin.collections.CollectionsKt.sortedWith(iterable, comparator);
    }

    /**
     * Iterable.joinToString(separator, prefix, postfix, transform) with Kotlin's default mask: a set
     * bit takes the default for that argument (1 separator ", ", 2 prefix "", 4 postfix "",
     * 32 transform none).
     */
    public static String B1(Iterable iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, final l_2 transform, int mask) {
        if ((mask & 1) != 0) separator = ", ";
        if ((mask & 2) != 0) prefix = "";
        if ((mask & 4) != 0) postfix = "";
        kotlin.jvm.functions.Function1 fn = null;
        if ((mask & 32) == 0 && transform != null) {
            fn = new kotlin.jvm.functions.Function1() {
                @Override
                public Object invoke(Object element) {
                    return transform.k(element);
                }
            };
        }
        // The limit and truncated arguments are always -1 and "...", Kotlin's defaults; the real
        // joinToString$default takes them as arguments, chosen by mask bits 8 and 16, which this
        // stub ignores.
        return kotlin.collections.CollectionsKt.joinToString(iterable, separator, prefix, postfix, -1, "...", fn);
    }
}
