package app.objectview;

import android.view.KeyEvent;

/**
 * Pairs a key-event callback with an index; both are fixed at construction.
 */
public final class CallbackBinding implements ViewBinding {
    public final int index;
    public final KeyEvent.Callback callback;

    public CallbackBinding(KeyEvent.Callback callback, int index) {
        this.index = index;
        this.callback = callback;
    }
}
