/*
 * Reads the event service's stored ids once per batch, then walks every change and reschedules
 * each deleted id found among them. Each reschedule leaves that key with no alarm once its record
 * is gone.
 */
package app.events2;

import android.content.Context;

import com.priteria.multitimer.app.ApplicationContext;

import app.change.ChangeKind;
import app.change.ChangeRecord;
import app.change.RecordSequence;
import app.desktop.ChangeListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Cancels the scheduled events of deleted records: for each deleted id that still has stored
 * events, the event scheduler reschedules the key, which drops its events now that the record is
 * gone.
 */
public final class EventCancelListener implements ChangeListener {

	public final Context context;

	public EventCancelListener(ApplicationContext context) {
		x7.a_2.j(context, "context");
		this.context = context;
	}

	@Override
	public final void onChanges(RecordSequence changes) {
		x7.a_2.j(changes, "changes");
		EventService service = ((ApplicationContext) context.getApplicationContext()).getEventService().getValue();
		ArrayList stored = service.getObjectIds();
		Iterator iterator = changes.iterator();
		while (iterator.hasNext()) {
			ChangeRecord change = (ChangeRecord) iterator.next();
			// Inserts and updates pass by, and so does a deleted id with no stored events, since
			// it has no alarm to drop.
			if (change.kind == ChangeKind.DELETE && stored.contains(change.id)) {
				((EventScheduler) service.scheduler.getValue()).reschedule(change.id.rawValue);
			}
		}
	}
}
