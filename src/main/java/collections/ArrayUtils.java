/*
 * Linear-scan and copy helpers over Object arrays.
 */
package collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/** Array helpers (Kotlin's array functions). */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /** Whether the array holds an element equal to element. */
    public static boolean contains(Object[] array, Object element) {
        for (Object item : array) {
            // Objects.equals lets a null element match a null item.
            if (Objects.equals(item, element)) {
                return true;
            }
        }
        return false;
    }

    /** A new list of the array's elements. */
    public static List toList(Object[] array) {
        // Copying into an ArrayList gives a list that can grow, unlike the fixed-size
        // Arrays.asList view.
        return new ArrayList(Arrays.asList(array));
    }
}
