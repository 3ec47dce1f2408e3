/*
 * One-shot listener that releases anyone waiting on its latch. Each of its callbacks, n(), b() and
 * a(), counts the single-count latch down, so the first callback to arrive releases the waiters.
 * Further calls have no effect, because CountDownLatch ignores countDown at zero.
 */
package app.tasks;

import java.util.concurrent.CountDownLatch;

public final class BlockingListener implements
        SuccessListener,
        FailureListener,
        j3.f_2,
        j3.e_2,
        j3.c_2 {

    public final CountDownLatch latch;
    /**
     * Set to 0 or 1 by the constructors; in b() and a() both switch branches do the same
     * countdown, so it does not change behaviour.
     */
    public int mode;

    public BlockingListener() {
        mode = 1;
        latch = new CountDownLatch(1);
    }

    /**
     * The argument is ignored; only mode differs from the no-argument constructor.
     */
    public BlockingListener(int i) {
        mode = 0;
        latch = new CountDownLatch(1);
    }

    /**
     * The argument is ignored; this() already sets mode to 1.
     */
    public BlockingListener(Object unused) {
        this();
        mode = 1;
    }

    @Override
    public final void n() {
        latch.countDown();
    }

    @Override
    public final void b(Exception e) {
        CountDownLatch latch = this.latch;
        switch (mode) {
            case 0:
                latch.countDown();
                return;
            default:
                latch.countDown();
                return;
        }
    }

    @Override
    public final void a(Object o) {
        CountDownLatch latch = this.latch;
        switch (mode) {
            case 0:
                latch.countDown();
                return;
            default:
                latch.countDown();
                return;
        }
    }

}
