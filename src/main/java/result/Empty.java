/*
 * Gives Java code a named handle on Kotlin's Unit value.
 */
package result;

import kotlin.Unit;

/** What a function with nothing to return gives back: Kotlin's Unit. */
public final class Empty {

    public static final Unit INSTANCE = Unit.INSTANCE;

    private Empty() {
    }
}
