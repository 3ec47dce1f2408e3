/*
 * Wraps a TimerData as an event model, exposing its icon, its color as status and its name, and
 * filling its fields from a resource cache. bind asks the cache for six clock styles, each with a
 * FieldSetter whose index routes the result into one field. clone wraps a cloned TimerData, so the
 * copy gets its own data object.
 */
package app.timer;

import androidx.activity.h_2;
import app.clockstyle.ClockStyleSource;
import app.clockstyle.ClockStyles;
import app.helpers.AppUtilsKt;
import app.icons.Resource;
import app.schedule.EventData;
import app.schedule.EventModel;
import cache.ResourceCache;
import color.ArgbColor;
import timer.model.EventRecord;
import timer.model.TimerEvent;
import app.time.TimePoint;

import java.util.Date;

public final class TimerEntity extends EventModel implements ClockStyleSource {
	public TimerEntity(EventData doc) {
		super(doc);
	}
	
	@Override
	public Resource getIcon() {
		return ((TimerData) entity).icon;
	}
	
	@Override
	public ArgbColor getStatus() {
		return ((TimerData) entity).color;
	}
	
	@Override
	public String getName() {
		return ((TimerData) entity).name;
	}
	
	@Override
	public void bind(ResourceCache res) {
		// The six requests sit between acquire and release; style order maps to indices 0 to 5:
		// color, name, icon, time zone, alarm, reminder.
		acquire();
		res.get(
			ClockStyles.dayNightStyle,
			new FieldSetter(this, 0)
		);
		res.get(
			ClockStyles.ampmStyle,
			new FieldSetter(this, 1)
		);
		res.get(
			ClockStyles.h24Style,
			new FieldSetter(this, 2)
		);
		res.get(
			ClockStyles.analogStyle,
			new FieldSetter(this, 3)
		);
		res.get(
			ClockStyles.digitalStyle,
			new FieldSetter(this, 4)
		);
		res.get(
			ClockStyles.generalStyle,
			new FieldSetter(this, 5)
		);
		release();
	}
	
	@Override
	public Object clone() {
		return new TimerEntity(((TimerData) entity).clone());
	}
	
	/**
	 * The Date comes from lastNotifyTime when it is set, otherwise from now. The first TimePoint
	 * argument is always the current time.
	 */
	public TimePoint createTimestamp() {
		Long lastNotifyTime = AppUtilsKt.lastNotifyTime;
		Date date = new Date(
			lastNotifyTime != null
				? lastNotifyTime.longValue()
				: System.currentTimeMillis()
		);
		return new TimePoint(System.currentTimeMillis(), date);
	}
	
	@Override
	public TimerEvent toEvent(EventRecord rec) {
		return null;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(TimerEntity.class.getSimpleName());
		sb.append("(id: ");
		sb.append(entity.getOrCreateId());
		sb.append(", name: ");
		sb.append(getName());
		sb.append(", timeZone: ");
		return h_2.u(sb, ((TimerData) entity).timeZone, ')');
	}
}
