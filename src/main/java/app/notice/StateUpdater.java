/*
 * One-argument function bound to a registry, an event record, an action builder and an index. Each
 * call with an Instance first shows the notice for that instance and event through
 * NoticeRegistry.show. It then registers the notice with the same arguments plus the stored index,
 * and returns Unit.
 */
package app.notice;

import app.timeline.ChartSegments;

import app.timeline.NoticeActionBuilder;

import events.Instance;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import timer.model.Event;

import timer.model.EventRecord;

public final class StateUpdater extends Lambda implements Function1 {
    public final NoticeRegistry registry;
    public final Event event;
    public final NoticeActionBuilder actionBuilder;
    public final int index;

    public StateUpdater(NoticeRegistry registry, EventRecord record, ChartSegments durations, int index) {
        super(1);
        this.registry = registry;
        this.event = record;
        // A ChartSegments is accepted here and stored under its NoticeActionBuilder type.
        this.actionBuilder = durations;
        this.index = index;
    }

    @Override
    public final Object invoke(Object argument) {
        Instance instance = (Instance) argument;
        x7.a_2.j(instance, "inst");
        NoticeRegistry registry = this.registry;
        Event event = this.event;
        NoticeActionBuilder actionBuilder = this.actionBuilder;
        NoticeRegistry.show(registry, instance, event, actionBuilder);
        NoticeRegistry.register(registry, instance, event, actionBuilder, index);
        return Unit.INSTANCE;
    }
}
