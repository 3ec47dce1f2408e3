package com.google.android.material.behavior;

/**
 * Reads SwipeDismissBehavior's swipe direction (package-private in the library), which code
 * outside the package read through the minified field name d.
 */
public final class SwipeDirections {
    private SwipeDirections() {
    }

    public static int of(SwipeDismissBehavior behavior) {
        return behavior.swipeDirection;
    }
}
