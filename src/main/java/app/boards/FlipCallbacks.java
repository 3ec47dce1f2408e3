/*
 * Gives four names to one props callback by chaining default methods.
 */
package app.boards;

import java.util.List;

/**
 * A child of a composite view that depends on some keys of its Props: Props hands it the changed
 * keys through applyProps. Implementations name their one method applyProps, bind, bindProps or
 * onPropsChanged: each name leads to the same callback, whichever one a class writes.
 */
public interface FlipCallbacks {

    /**
     * The defaults form a ring: applyProps to bind to bindProps to onPropsChanged and back. A call
     * stops at whichever one the class overrides, so a class overrides at least one.
     */
    default void applyProps(Props props, List<Integer> keys, boolean animate) {
        bind(props, keys, animate);
    }

    default void bind(Props props, List<Integer> keys, boolean animate) {
        bindProps(props, keys, animate);
    }

    default void bindProps(Props props, List<Integer> keys, boolean animate) {
        onPropsChanged(props, keys, animate);
    }

    default void onPropsChanged(Props props, List<Integer> keys, boolean animate) {
        applyProps(props, keys, animate);
    }
}
