/**
 * Reads SwipeDismissBehavior's swipe direction (package-private in the library), which code
 * outside the package read through the minified field name d.
 */
package com.google.android.material.behavior;

public final class SwipeDirections {
    private SwipeDirections() {
    }

    public static int of(SwipeDismissBehavior behavior) {
        return behavior.swipeDirection;
    }
}
