/*
 * Holds one timer reading in final fields: a date, a phase, preset time, duration, index, step and
 * limit. plus gives what remains of the preset after the step. progress gives the step's share of
 * the preset, clamped to 0..1. toString prints every field in declaration order, formatting the
 * date with millisecond precision.
 */
package timer.model2;

import app.duration.Duration;

import collections.ListUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class TimerSnapshot {

	public final Date date;
	public final Phase state;
	public final Duration presetTime;
	public final Duration duration;
	public final int index;
	public final Duration step;
	public final Duration limit;

	public TimerSnapshot(Date date,
	                     Phase state,
	                     Duration presetTime,
	                     Duration duration,
	                     int index,
	                     Duration step,
	                     Duration limit) {
		this.date = date;
		this.state = state;
		this.presetTime = presetTime;
		this.duration = duration;
		this.index = index;
		this.step = step;
		this.limit = limit;
	}

	public final Duration plus() {
		// With a preset of 60 s and a step of 45 s this gives 15 s; nothing here stops a negative
		// result when the step exceeds the preset.
		return presetTime.minus(step);
	}

	public final double progress() {
		double f = step.divide(presetTime);
		// Step 90 s over preset 60 s gives 1.5, returned as 1.0; a negative ratio becomes 0.0, and
		// a NaN ratio passes through because Math.min and Math.max both return NaN.
		return Math.max(0.0, Math.min(f, 1.0));
	}

	@Override
	public String toString() {
		String className = TimerSnapshot.class.getSimpleName();
		ArrayList components = new ArrayList();

		String date;
		Date d = this.date;
		// Only the date has a null check; state, presetTime, duration, step and limit are
		// dereferenced directly, so a null in any of them throws NullPointerException.
		if (d == null) {
			date = "null";
		} else {
			// A new formatter is made on each call; Locale.US keeps the digits independent of the
			// device locale, and the default time zone applies.
			SimpleDateFormat f = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss.SSS",
					Locale.US
			);
			date = f.format(d);
		}
		components.add(date);
		components.add(state.toString());
		components.add(presetTime.toString());
		components.add(duration.toString());
		components.add(String.valueOf(index));
		components.add(step.toString());
		components.add(limit.toString());

		StringBuilder segmentBuilder = new StringBuilder(256);
		segmentBuilder.append(className);
		segmentBuilder.append('(');
		segmentBuilder.append(ListUtils.joinToString(
				components,
				", ",
				null,
				null,
				null,
				62
		));
		segmentBuilder.append(')');
		return segmentBuilder.toString();
	}
}
