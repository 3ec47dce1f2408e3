/*
 * Both fields are the same EmptyList.INSTANCE, so either compares == to the other.
 */
package collections;

import java.util.List;

/** The shared empty, read-only list, under the two names callers use. */
public final class EmptyItems {

    public static final List INSTANCE = EmptyList.INSTANCE;
    public static final List VALUE = EmptyList.INSTANCE;

    private EmptyItems() {
    }
}
