/*
 * Forwards a value and an error to a delegate Operation. With a Looper it posts the call to a
 * Handler on that looper's thread; without one it calls the delegate directly.
 */
package app.dbtask;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import functions.Operation;
import lambdas.BaseCallback;

public final class MainThreadCallback extends BaseCallback implements Operation {

    public final Operation delegate;
    public final Looper looper;

    public MainThreadCallback(Looper looper, Operation delegate) {
        super(2);
        this.looper = looper;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object value, Object errorValue) {
        // A non-null errorValue that is not an Error throws ClassCastException here, before any
        // dispatch.
        Error error = (Error) errorValue;
        Operation delegate = this.delegate;
        Looper looper = this.looper;
        // With a null looper the delegate runs synchronously on the calling thread. Otherwise it
        // runs later, and this method returns Unit right away.
        if (looper == null) {
            delegate.invoke(value, error);
        } else {
            new Handler(looper).post(new ResultDispatcher(delegate, value, error, 1));
        }
        return Unit.INSTANCE;
    }
}
