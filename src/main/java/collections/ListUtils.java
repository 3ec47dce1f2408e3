/*
 * Static helpers that each build a new list, set or string from their input. The exceptions are
 * first, firstOrNull and lastOrNull, which read one element. The extra names forward to the main
 * ones.
 */
package collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.jvm.functions.Function1;

/** List and iterable helpers (the ones Kotlin's collection functions give). */
public final class ListUtils {

    private ListUtils() {
    }

    /**
     * Joins the elements into one string. The mask marks the arguments a Kotlin call left to their
     * defaults: 1 the separator (", "), 2 the prefix and 4 the postfix (""), 32 the transform
     * (none). Elements go through the transform when there is one, otherwise they are appended as
     * text.
     */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix,
                                      CharSequence postfix, Function1 transform, int mask) {
        // Example: mask 7 with a null transform joins [1, "a", null] as "1, a, null".
        if ((mask & 1) != 0) {
            separator = ", ";
        }
        if ((mask & 2) != 0) {
            prefix = "";
        }
        if ((mask & 4) != 0) {
            postfix = "";
        }
        if ((mask & 32) != 0) {
            transform = null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        int count = 0;
        for (Object element : items) {
            // The separator goes before every element but the first, so one element or none adds
            // no separator.
            if (++count > 1) {
                sb.append(separator);
            }
            if (transform != null) {
                // The transform's result is cast to CharSequence; any other result type throws
                // ClassCastException.
                sb.append((CharSequence) transform.invoke(element));
            } else if (element == null || element instanceof CharSequence) {
                // StringBuilder appends a null CharSequence as "null".
                sb.append((CharSequence) element);
            } else if (element instanceof Character) {
                // A Character is appended as the char itself.
                sb.append(((Character) element).charValue());
            } else {
                sb.append(element.toString());
            }
        }
        sb.append(postfix);
        return sb.toString();
    }

    public static String join(Iterable items, CharSequence separator, CharSequence prefix,
                              CharSequence postfix, Function1 transform, int mask) {
        return joinToString(items, separator, prefix, postfix, transform, mask);
    }

    /** A new list with the elements in iteration order. */
    public static List toList(Iterable items) {
        if (items instanceof Collection) {
            // A Collection is copied in one step; other iterables are walked one element at a
            // time.
            return new ArrayList((Collection) items);
        }
        ArrayList list = new ArrayList();
        for (Object element : items) {
            list.add(element);
        }
        return list;
    }

    public static List copyOf(Iterable items) {
        return toList(items);
    }

    /** The elements in a new set that keeps their order. */
    public static Set toSet(Iterable items) {
        LinkedHashSet set = new LinkedHashSet();
        for (Object element : items) {
            // A repeated element keeps the position of its first occurrence.
            set.add(element);
        }
        return set;
    }

    /** The elements of first, then those of second not already in, without repeats. */
    public static LinkedHashSet union(Iterable first, Iterable second) {
        LinkedHashSet set = new LinkedHashSet();
        for (Object element : first) {
            set.add(element);
        }
        for (Object element : second) {
            // Example: [a, b] and [b, c] give [a, b, c].
            set.add(element);
        }
        return set;
    }

    /** The elements sorted by the comparator, in a new list; equal elements keep their order. */
    public static List sorted(Iterable items, Comparator comparator) {
        List list = toList(items);
        // Collections.sort is stable, and a null comparator sorts by natural order.
        Collections.sort(list, comparator);
        return list;
    }

    /**
     * Takes a comparator, exactly as sorted does.
     */
    public static List sortedBy(Iterable items, Comparator comparator) {
        return sorted(items, comparator);
    }

    /** The elements in reverse order, in a new list. */
    public static List reversed(Iterable items) {
        List list = toList(items);
        Collections.reverse(list);
        return list;
    }

    /** A new list of the collection's elements followed by element. */
    public static List plus(Collection items, Object element) {
        // The capacity is set to the final size, so adding never regrows the list.
        ArrayList list = new ArrayList(items.size() + 1);
        list.addAll(items);
        list.add(element);
        return list;
    }

    public static Object first(List list) {
        // An empty list throws NoSuchElementException rather than returning null.
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }

    public static Object firstOrNull(Iterable items) {
        if (items instanceof List) {
            List list = (List) items;
            // A null first element and an empty list both give null.
            return list.isEmpty() ? null : list.get(0);
        }
        Iterator iterator = items.iterator();
        return iterator.hasNext() ? iterator.next() : null;
    }

    public static Object elementOrNull(Iterable items) {
        return firstOrNull(items);
    }

    public static Object lastOrNull(List list) {
        // An empty list gives null; otherwise the element at size minus one, read by index.
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }
}
