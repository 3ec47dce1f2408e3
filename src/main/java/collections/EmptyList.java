/*
 * A stateless singleton list: get always throws, size is 0, and equality, hash and text match any
 * empty List.
 */
package collections;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

/** The one shared empty, read-only list. It equals every other empty list. */
public final class EmptyList extends AbstractList implements List, RandomAccess, Serializable {

    public static final EmptyList INSTANCE = new EmptyList();

    private EmptyList() {
    }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + '.');
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public boolean equals(Object other) {
        // Any empty List of any class is equal; a non-List never is.
        return other instanceof List && ((List) other).isEmpty();
    }

    @Override
    public int hashCode() {
        // 1 is the hash that List's contract gives an empty list, so hashes agree with equals.
        return 1;
    }

    @Override
    public String toString() {
        return "[]";
    }

    /**
     * Deserializing returns the shared instance instead of a second copy.
     */
    private Object readResolve() {
        return INSTANCE;
    }
}
