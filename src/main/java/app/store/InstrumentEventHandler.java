package app.store;

import android.content.Context;

import com.priteria.multitimer.app.ApplicationContext;

import app.events2.EventListener;
import app.log.AppLogger;
import app.log.LogLevel;

import events.Instance;

import records.RecordId;

import timer.model.Event;

/**
 * The event service's first listener: every instrument event passes here before the automator,
 * alarm and widget listeners see it, and is written to the app log.
 */
public final class InstrumentEventHandler implements EventListener {

    public final Context context;

    public InstrumentEventHandler(ApplicationContext context) {
        x7.a_2.j(context, "context");
        this.context = context;
        AppLogger.log("Events", null, "load HANDLER", null, LogLevel.DEBUG);
    }

    @Override
    public final void onTimerEvent(Instance instance, Event event) {
        x7.a_2.j(instance, "instance");
        x7.a_2.j(event, "event");
        AppLogger.log("Events", null, "event: " + event + ", for: " + instance, null, LogLevel.INFO);
    }

    @Override
    public final void onObjectChanged(RecordId objectId, Event event) {
        x7.a_2.j(objectId, "objectId");
        x7.a_2.j(event, "event");
        AppLogger.log("Events", null, "event: " + event + ", for: " + objectId, null, LogLevel.INFO);
    }
}
