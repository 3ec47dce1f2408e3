/*
 * Packs the arguments of deferred jobs into three untyped slots and a kind, and casts them back
 * inside run, so a wrong pairing of kind and objects shows up only as a ClassCastException when
 * the task runs.
 */
package androidx.emoji2.text;

import java.util.Date;

import events.DelayedDispatch;
import events.EventBus;

/**
 * A task posted for later, picked by kind:
 * <ul>
 * <li>3 (a, b, c: a DelayedDispatch, its EventBus, the fire time): while the dispatch is still
 * active, sends its event for that time and schedules the next one;</li>
 * <li>4 (a, b, c: the update count, the board owner, the board id): meant to send the board to the
 * web share again when no later update of it came in meanwhile; not done yet, see run.</li>
 * </ul>
 */
public final class m_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int d;

    public m_2(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = kind;
    }

    @Override
    public final void run() {
        switch (this.d) {
            case 3: {
                DelayedDispatch dispatch = (DelayedDispatch) this.a;
                EventBus bus = (EventBus) this.b;
                // The event gets the time the task was posted for, not the moment it actually
                // runs.
                Date fireTime = (Date) this.c;
                // A dispatch turned off since it was posted sends nothing and stops repeating.
                if (dispatch.active) {
                    bus.dispatch(dispatch.target, dispatch.event.createEvent(fireTime));
                    // Rescheduling comes after the event is sent, so the next post follows this
                    // delivery; an inactive dispatch posts nothing further.
                    dispatch.schedule();
                }
                return;
            }
            default: {
                // 4 (the update count, the board owner, the board id) comes from DispatchLambda's
                // board branch, whose owner object is not worked out yet (it casts it to a
                // BoardDraft, which has neither the context nor the per-board counts it reads).
                throw new IllegalStateException("m_2 kind " + this.d);
            }
        }
    }
}
