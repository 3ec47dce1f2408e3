/*
 * Holds a list of timer states and picks the one whose trigger fires soonest after a given date,
 * returning that date and state together as a TypedPayload, or null when no trigger has a later
 * date.
 */
package app.events2;

import registry.EnumRegistry;
import registry.Registry;

import app.sound2.TypedPayload;

import util.Checks;

import timer.model.TimerState;

import java.util.Date;
import java.util.List;

public final class EventQueue {
	public static final EnumRegistry EMPTY = new EnumRegistry(0, 0);
	public static final Registry DEFAULT = new Registry(17);
	public final List events;

	public EventQueue(List events) {
		super();
		Checks.requireParam(events, "events");
		this.events = events;
	}

	public final TypedPayload nextEvent(Date date) {
		Date chosenDate = null;
		TimerState chosenEvent = null;

		for (TimerState timerEvent : (List<TimerState>) this.events) {
			Date nextDate = timerEvent.trigger.nextAfter(date);
			// Strict less-than keeps the earlier list entry on a tie, and a state whose trigger
			// returns null is skipped, so a list where every trigger returns null ends with
			// chosenDate still null.
			if (nextDate != null && (chosenDate == null || nextDate.getTime() < chosenDate.getTime())) {
				chosenEvent = timerEvent;
				chosenDate = nextDate;
			}
		}

		if (chosenDate == null) {
			return null;
		}

		Checks.requireNotNull(chosenEvent);
		return new TypedPayload(chosenDate, chosenEvent);
	}
}
