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

/**
 * Timer record. bindTo writes each field under a fixed string key, and clone copies field
 * references into a new TimerData, not the objects behind them.
 */
public final class TimerData extends EventData {
	public Resource icon;
	
	public String timeZone;
	
	public ArgbColor color;
	
	public ClockFace alarm;
	
	public ClockFormat reminder;
	
	public String name;
	
	@Override
	public String getKey() {
		return "pc5x";
	}
	
	@Override
	public void bindTo(TaskHolder to) {
		super.bindTo(to);
		
		RdStore store = (RdStore) to;
		
		store.setTyped(
			ArgbColor.FIELD_TYPE,
			color,
			"d8ww"
		);
		
		store.setTyped(
			FieldTypes.STRING,
			name,
			"ff9q"
		);
		
		store.setTyped(
			ResourceFactory.FIELD_TYPE,
			ResourceFactory.toResource(icon),
			"d2fg"
		);
		
		store.setTyped(
			FieldTypes.STRING,
			timeZone,
			"ci7j"
		);
		
		// Alarm and reminder are stored by their key string, and a null field writes null.
		store.setTyped(
			FieldTypes.STRING,
			alarm != null ? alarm.key : null,
			"k4z6"
		);
		
		store.setTyped(
			FieldTypes.STRING,
			reminder != null ? reminder.key : null,
			"g9vd"
		);
	}
	
	@Override
	public TimerData clone() {
		TimerData doc = new TimerData();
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
	 * Only this constructor sets color and name; the task constructor leaves them to super.
	 */
	public TimerData() {
		color = ArgbColor.TRANSPARENT;
		name = "";
	}
	
	public TimerData(GetRecordTask task) {
		super(task);
	}
}
