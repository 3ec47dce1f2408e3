/*
 * Static builders for read-only, fixed-size and growable lists, plus small list helpers. listOf
 * falls back to the shared empty instance, so an empty result never allocates.
 */
package lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

import collections.EmptyList;

/** List builders and helpers (Kotlin's listOf, arrayListOf, removeFirst and the like). */
public final class Lists {

    /** The shared empty, read-only list. */
    public static final List EMPTY = EmptyList.INSTANCE;

    private Lists() {
    }

    /** A read-only list of the elements; an empty array gives the shared empty list. */
    public static <T> List<T> listOf(T[] elements) {
        // The non-empty list is a read-only view over the array itself, so later writes to the
        // array are visible through it.
        return elements.length > 0 ? Collections.unmodifiableList(Arrays.asList(elements)) : EMPTY;
    }

    /** A fixed-size list backed by the array. */
    public static <T> List<T> asList(T[] elements) {
        // Elements can be replaced with set, but add and remove throw
        // UnsupportedOperationException.
        return Arrays.asList(elements);
    }

    /** A read-only list of one element. */
    public static <T> List<T> singleton(T element) {
        return Collections.singletonList(element);
    }

    /** A new, changeable list of the elements. */
    public static <T> ArrayList<T> arrayListOf(T[] elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }

    /** Removes and returns the first element; an empty list throws NoSuchElementException. */
    public static Object removeFirst(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        // remove(0) shifts the remaining elements down by one.
        return list.remove(0);
    }

    /** The items' count when they are a collection, otherwise the given default. */
    public static int collectionSizeOrDefault(Iterable items, int defaultSize) {
        // Example: a three-element ArrayList gives 3 whatever the default. A plain Iterable gives
        // defaultSize without being walked.
        return items instanceof Collection ? ((Collection) items).size() : defaultSize;
    }
}
