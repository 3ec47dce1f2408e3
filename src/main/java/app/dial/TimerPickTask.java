/*
 * Turns a picked value into a deferred timer action and hands it, with the timer, to
 * TimerDialogs.Companion.deleteTimer. Kind 0 treats the value as a Duration, and any other kind
 * treats it as a Date.
 */
package app.dial;

import android.view.View;

import java.util.Date;

import app.datastore.DeferredAction;

import app.duration.Duration;

import app.timer.state.TimerHost;

import functions.Consumer;

import lambdas.BaseCallback;

import result.Empty;

public final class TimerPickTask extends BaseCallback implements Consumer {
    public TimerPickTask(final View view, final TimerHost timer, final int kind) {
        super(1);
        this.kind = kind;
        this.view = view;
        this.timer = timer;
    }

    @Override
    public final Object invoke(final Object value) {
        final DeferredAction action;

        switch (kind) {
            case 0: {
                // The value is untyped until this cast; a value of the wrong type for the kind
                // throws ClassCastException here.
                action = new DeferredAction(timer, 23, (Duration) value);
            } break;

            default: {
                action = new DeferredAction(timer, 24, (Date) value);
            } break;
        }

        // The dialog call uses the context of the view given at construction.
        TimerDialogs.Companion.deleteTimer(view.getContext(), timer, action);

        return Empty.INSTANCE;
    }

    public final int kind;
    public final View view;
    public final TimerHost timer;
}
