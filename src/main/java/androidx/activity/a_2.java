/*
 * Stateless singleton that reads touch position, progress and swipe edge from a platform
 * BackEvent, or builds a BackEvent from those four values.
 */
package androidx.activity;

import android.window.BackEvent;

import util.Checks;

public final class a_2 {
    public static final a_2 a = new a_2();

    /**
     * Uses the public BackEvent constructor, which the platform provides from API 34.
     */
    public final BackEvent a(float touchX, float touchY, float progress, int swipeEdge) {
        return new BackEvent(touchX, touchY, progress, swipeEdge);
    }

    public final float b(BackEvent backEvent) {
        // Each getter rejects a null backEvent before reading from it.
        Checks.checkParameter(backEvent, "backEvent");
        return backEvent.getProgress();
    }

    public final int c(BackEvent backEvent) {
        Checks.checkParameter(backEvent, "backEvent");
        return backEvent.getSwipeEdge();
    }

    public final float d(BackEvent backEvent) {
        Checks.checkParameter(backEvent, "backEvent");
        return backEvent.getTouchX();
    }

    public final float e(BackEvent backEvent) {
        Checks.checkParameter(backEvent, "backEvent");
        return backEvent.getTouchY();
    }
}
