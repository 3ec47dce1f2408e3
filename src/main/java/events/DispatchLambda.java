/*
 * Delivers one timer event for one Instance, and kind chooses the route. Kinds 0 and 1 go through
 * handle to a Subscription's Listener as an add or a remove. Any other kind goes straight to an
 * EventListener. EventBus.dispatch builds it with kind 0.
 */
package events;

import lambdas.BaseCallback;
import functions.Consumer;
import app.events2.EventListener;
import app.helpers.AppUtilsKt;
import records.RecordId;
import kotlin.Unit;
import app.schedule.EventModel;
import timer.model.Event;
import util.Checks;

public final class DispatchLambda extends BaseCallback implements Consumer {
    /**
     * 0: deliver as added, 1: deliver as removed, otherwise: pass to an {@link EventListener}.
     */
    public final int kind;
    public final Instance instance;
    public final Event event;

    public DispatchLambda(Instance instance, Event event, int kind) {
        super(1);
        this.kind = kind;
        this.instance = instance;
        this.event = event;
    }

    /**
     * Runs only for kinds 0 and 1. Any kind other than 0 would reach onRemove, but invoke never
     * calls handle for those kinds.
     */
    public final void handle(Subscription it) {
        Checks.checkParameter(it, "it");
        RecordId filter = it.filter;
        // A null filter matches every instance. Otherwise the subscription is skipped unless its
        // RecordId equals the instance's id. That id comes from casting the instance to
        // EventModel, so an Instance that is not an EventModel throws ClassCastException here.
        if (filter != null && !Checks.areEqual(filter, AppUtilsKt.toPlainModel((EventModel) instance))) return;
        Listener listener = it.listener;
        if (kind == 0) {
            listener.onAdd(instance, event);
        } else {
            listener.onRemove(instance, event);
        }
    }

    @Override
    public final Object invoke(Object arg) {
        // The argument type depends on kind: a Subscription for 0 and 1, an EventListener
        // for any other value.
        switch (kind) {
            case 0:
            case 1:
                handle((Subscription) arg);
                return Unit.INSTANCE;
            default:
                EventListener handler = (EventListener) arg;
                Checks.checkParameter(handler, "it");
                handler.onTimerEvent(instance, event);
                return Unit.INSTANCE;
        }
    }
}
