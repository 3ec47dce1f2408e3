/*
 * One call swaps the views, and the callback is how callers learn the animation finished.
 */
package app.anim;

import android.view.View;

import app.datastore.DeferredAction;

/**
 * Swaps an old view for a new one with an animation; either view may be null. The callback runs
 * when the animation ends.
 */
public interface Transition {

    void animate(View viewOld, View viewNew, DeferredAction callback);
}
