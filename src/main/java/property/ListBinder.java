/*
 * Both defaults only forward to each other, and attach forwards to onValueChanged, so one
 * overridden method receives all three calls.
 */
package property;

import android.view.View;

/**
 * Told when the value shown by a view changed. Implementations name their method onValueChanged or
 * onChanged: either name leads to the same call, whichever one a class writes.
 */
public interface ListBinder {

    /**
     * Overriding neither of the two makes these defaults call each other until the stack runs out.
     */
    default void onValueChanged(View view) {
        onChanged(view);
    }

    default void onChanged(View view) {
        onValueChanged(view);
    }

    /** Tells that the list shown by the view changed (the interval list's rows were edited). */
    default void attach(View view) {
        onValueChanged(view);
    }
}
