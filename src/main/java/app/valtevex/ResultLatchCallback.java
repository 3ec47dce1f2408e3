/*
 * Bridges the loader's two-argument callback to a blocking wait: i casts its arguments and
 * forwards them to accept, which fills both refs before the count-down.
 */
package app.valtevex;

import ie.p_2;

import je.h_2;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import yd.i_2;

/** Stores the loaded list and the error in the given refs, then releases the latch. */
public final class ResultLatchCallback extends h_2
        implements p_2 {

    public final int kind;
    public final je.p_2 first;
    public final je.p_2 second;
    public final CountDownLatch latch;

    public ResultLatchCallback(
            je.p_2 first,
            je.p_2 second,
            CountDownLatch latch,
            int kind) {
        super(2);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.latch = latch;
    }

    public final void accept(List samples, Error error) {
        // Because these writes come before countDown, a thread returning from await is guaranteed
        // to see both values.
        first.l = samples;
        second.l = error;
        latch.countDown();
    }

    @Override
    public final Object i(Object samples, Object error) {
        accept((List) samples, (Error) error);
        return i_2.a;
    }
}
