/*
 * Wraps one event and one handler as a Runnable; run() passes the stored event to the handler
 * once, and mode 0 and every other mode take the same path, so mode never changes the outcome.
 */
package app.async2;

import timer.model.Event;

import handlers.EventHandler;

public final class CallbackRunner implements Runnable {
    public final int mode;
    public final EventHandler callback;
    public final Event target;

    public CallbackRunner(EventHandler callback, Event emitter, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.target = emitter;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Event event = this.target;
        EventHandler handler = this.callback;
        switch (i) {
            case 0:
                handler.handle(event);
                return;
            default:
                handler.handle(event);
                return;
        }
    }
}
