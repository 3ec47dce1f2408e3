/*
 * Works out when one TimerState should next fire for an Instance and posts an m_2 task for that
 * moment on the EventBus handler. EventBus creates these for each instance and sets active before
 * scheduling. The schedule method itself never checks active.
 */
package events;

import androidx.emoji2.text.m_2;
import timer.model.TimerState;
import util.Checks;

import java.util.Date;

public final class DelayedDispatch {
    public boolean active;
    public final EventBus bus;
    public final Instance target;
    public final TimerState event;

    public DelayedDispatch(EventBus bus, Instance inst, TimerState event) {
        Checks.checkParameter(inst, "inst");
        Checks.checkParameter(event, "event");
        this.bus = bus;
        target = inst;
        this.event = event;
    }

    public final void schedule() {
        Date now = new Date();
        Date trig = event.trigger.nextAfter(now);
        // A trigger with no next time after now schedules nothing. The delay is the trigger time
        // minus the current clock, so a trigger 5000 ms ahead gives a delay just under 5000.
        if (trig == null) return;
        m_2 task = new m_2(this, bus, trig, 3);
        long delay = trig.getTime() - System.currentTimeMillis();
        bus.handler.postDelayed(task, delay);
    }
}
