package app.rating;

import android.os.Looper;

public final class ThreadState {

    // True when called on the main thread
    public static boolean doPlaceConditional() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * The shared RateState instance sets this to true in its static block.
     */
    public boolean enabled;
}
