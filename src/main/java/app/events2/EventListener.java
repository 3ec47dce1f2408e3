/*
 * Receives timer events for an instance and events for a changed record.
 */
package app.events2;

import events.Instance;

import records.RecordId;

import timer.model.Event;

public interface EventListener {
	void onTimerEvent(Instance instance, Event event);

	void onObjectChanged(RecordId objectId, Event event);
}
