/*
 * Holds a timer's color, name, icon, time zone, alarm and reminder on top of the shared event
 * data, writing them to a record store and reading them back under the same string keys. Alarm and
 * reminder are saved as their key strings and looked up again on load, and clone gives a shallow
 * copy.
 */
package app.timer;

import app.clockstyle.ClockFace;
import app.clockstyle.ClockFormat;
import app.icons.Resource;
import app.rd.FieldTypes;
import app.rd.RdStore;
import app.remote.ResourceFactory;
import app.schedule.EventData;
import app.storage.GetRecordTask;
import color.ArgbColor;
import model.TaskHolder;

public final class TimerData extends EventData {
	public Resource icon;
	
	public String timeZone;
	
	public ArgbColor color;
	
	public ClockFace alarm;
	
	public ClockFormat reminder;
	
	public String name;
	
	@Override
	public String getType() {
		return "pc5x";
	}
	
	/**
	 * Base fields are written first; the holder must be an RdStore or the cast throws.
	 */
	@Override
	public void bindTo(TaskHolder to) {
		super.bindTo(to);
		
		RdStore store = (RdStore) to;
		
		store.setTyped(
			ArgbColor.DEFAULT_SHADE,
			color,
			"d8ww"
		);
		
		store.setTyped(
			FieldTypes.STRING_TYPE,
			name,
			"ff9q"
		);
		
		store.setTyped(
			ResourceFactory.loader,
			ResourceFactory.toResource(icon),
			"d2fg"
		);
		
		store.setTyped(
			FieldTypes.STRING_TYPE,
			timeZone,
			"ci7j"
		);
		
		// A null alarm or reminder is stored as a null key, which the loading constructor turns
		// back into null.
		store.setTyped(
			FieldTypes.STRING_TYPE,
			alarm != null ? alarm.key : null,
			"k4z6"
		);
		
		store.setTyped(
			FieldTypes.STRING_TYPE,
			reminder != null ? reminder.key : null,
			"g9vd"
		);
	}
	
	@Override
	public TimerData clone() {
		TimerData doc = new TimerData();
		// Base state goes through copyTo; the fields below share references with this object
		// rather than copying them.
		super.copyTo(doc);
		
		doc.color = color;
		doc.name = name;
		doc.icon = icon;
		doc.timeZone = timeZone;
		doc.alarm = alarm;
		doc.reminder = reminder;
		
		return doc;
	}
	
	
	/**
	 * Only this constructor sets color and name; the task constructor reads them back.
	 */
	public TimerData() {
		color = ArgbColor.TRANSPARENT;
		name = "";
	}
	
	public TimerData(GetRecordTask task) {
		super(task);
		
		// Each key here must match the one bindTo writes, or the field loads from the wrong slot.
		color = (ArgbColor) task.getTyped("d8ww", ArgbColor.DEFAULT_SHADE);
		name = (String) task.getTyped("ff9q", FieldTypes.STRING_TYPE);
		icon = (Resource) task.getTyped("d2fg", ResourceFactory.loader);
		timeZone = (String) task.getTyped("ci7j", FieldTypes.STRING_TYPE);
		
		// Alarm and reminder come back from their key string; a missing or unknown key gives null.
		String alarmKey = (String) task.getTyped("k4z6", FieldTypes.STRING_TYPE);
		alarm = alarmKey != null ? (ClockFace) ClockFace.byKey.get(alarmKey) : null;
		String reminderKey = (String) task.getTyped("g9vd", FieldTypes.STRING_TYPE);
		reminder = reminderKey != null ? (ClockFormat) ClockFormat.byKey.get(reminderKey) : null;
	}
}
