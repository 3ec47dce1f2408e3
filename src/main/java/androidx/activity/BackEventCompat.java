/*
 * Copies a platform BackEvent's touch position, progress and swipe edge into final fields, reading
 * each through the a_2 singleton, and prints all four in toString.
 */
package androidx.activity;

import android.window.BackEvent;

import util.Checks;

public final class BackEventCompat {
    /**
     * Gesture progress as BackEvent.getProgress reports it, running from 0 to 1.
     */
    public final float progress;

    public final int swipeEdge;

    public final float touchX;

    public final float touchY;

    public BackEventCompat(BackEvent backEvent) {
        // A null backEvent is rejected here, before any of the four getters is called.
        Checks.checkParameter(backEvent, "backEvent");
        a_2 backEventApi = a_2.a;
        float touchX = backEventApi.d(backEvent);
        float touchY = backEventApi.e(backEvent);
        float progress = backEventApi.b(backEvent);
        int swipeEdge = backEventApi.c(backEvent);
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
    }

    @Override
    public final String toString() {
        return "BackEventCompat{touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge + "}";
    }
}
