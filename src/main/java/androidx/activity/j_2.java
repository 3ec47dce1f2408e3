/*
 * Each run checks the view's flag again before it ticks, then posts this same instance again, so
 * either clearing the flag or calling Handler.removeCallbacks with this instance ends the loop.
 */
package androidx.activity;

import app.boards.InstrumentView;
import app.ui.panel.MonitorView;

/**
 * The repeating tick of a view, picked by kind: 22 is an InstrumentView's surveillance, 23 a
 * MonitorView's refresh. Each run does one tick and posts itself again after the view's period, for
 * as long as the view keeps the repetition on; once it is off, the next run does nothing and the
 * chain ends.
 */
public final class j_2 implements Runnable {
    public final int a;
    public final Object b;

    public j_2(int kind, Object owner) {
        this.a = kind;
        this.b = owner;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 22: {
                InstrumentView view = (InstrumentView) this.b;
                if (view.surveillanceActive) {
                    view.onSurveillanceTick();
                    // The interval is read on every run, so a changed value takes effect from the
                    // next post.
                    view.handler.postDelayed(this, view.getSurveillanceInterval());
                }
                return;
            }
            // Every kind other than 22, not only 23, lands here and needs a MonitorView owner.
            default: {
                MonitorView view = (MonitorView) this.b;
                if (view.refreshPosted) {
                    view.onReset();
                    view.handler.postDelayed(this, view.refreshDelayMs);
                }
            }
        }
    }
}
