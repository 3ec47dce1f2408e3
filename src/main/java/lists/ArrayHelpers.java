/*
 * Static helpers that copy arrays into lists, scan arrays with Objects.equals, and copy
 * collections into arrays in iteration order, sizing the result from size() before iterating.
 */
package lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/** Array helpers: arrays to lists, membership, and collections to arrays. */
public final class ArrayHelpers {

    private ArrayHelpers() {
    }

    /** A new list of the array's elements. */
    public static List toList(Object[] array) {
        // The result is a copy, so the list can grow and later writes to the array do not show
        // through.
        return new ArrayList(Arrays.asList(array));
    }

    /** Whether the array holds an element equal to element. */
    public static boolean contains(Object[] array, Object element) {
        for (Object item : array) {
            // Objects.equals lets a null element match a null slot without throwing.
            if (Objects.equals(item, element)) {
                return true;
            }
        }
        return false;
    }

    /** The collection's elements in a new array, in iteration order. */
    public static Object[] toArray(Collection collection) {
        Object[] result = new Object[collection.size()];
        Iterator iterator = collection.iterator();
        // Stopping at either bound means a collection that yields fewer items than size() leaves
        // trailing nulls instead of failing.
        for (int i = 0; i < result.length && iterator.hasNext(); i++) {
            result[i] = iterator.next();
        }
        return result;
    }

    /**
     * The collection's elements in the given array when they fit (the slot after the last one is
     * set to null when there is room), otherwise in a new array of the same type.
     */
    public static Object[] toArray(Collection collection, Object[] array) {
        int size = collection.size();
        // Example: three elements into a String[0] allocate a new String[3]. Into a String[5] they
        // fill slots 0 to 2, slot 3 becomes null and slot 4 is left untouched.
        Object[] target = array.length >= size ? array
                : (Object[]) java.lang.reflect.Array.newInstance(array.getClass().getComponentType(), size);
        Iterator iterator = collection.iterator();
        for (int i = 0; i < size && iterator.hasNext(); i++) {
            target[i] = iterator.next();
        }
        if (target.length > size) {
            target[size] = null;
        }
        return target;
    }
}
