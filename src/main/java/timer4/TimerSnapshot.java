/*
 * Records a timer at one moment: when the record was taken, its state, cycle count and phase, the
 * current interval time, and the work, break and long-break durations. getTotalInterval derives a
 * duration from two of these, and toString prints all eight values in field order.
 */
package timer4;

import androidx.activity.h_2;

import app.duration.Duration;
import collections.ListUtils;
import util.Checks;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class TimerSnapshot {

    public final Date date;

    public final TimerState state;

    public final int cycleCount;

    public final BreakType phase;

    public final Duration intervalTime;

    public final Duration workInterval;

    public final Duration breakInterval;

    public final Duration longBreakInterval;

    public TimerSnapshot(Date date,
                         TimerState state,
                         int cycleCount,
                         BreakType phase,
                         Duration intervalTime,
                         Duration workInterval,
                         Duration breakInterval,
                         Duration longBreakInterval) {

        // Only date and intervalTime are checked, so the other references may arrive null.
        // toString calls toString on state, phase and the three interval durations, so it throws
        // for such a snapshot.
        Checks.checkNotNull(date, "date");
        Checks.checkNotNull(intervalTime, "intervalTime");
        this.date = date;
        this.state = state;
        this.cycleCount = cycleCount;
        this.phase = phase;
        this.intervalTime = intervalTime;
        this.workInterval = workInterval;
        this.breakInterval = breakInterval;
        this.longBreakInterval = longBreakInterval;
    }

    public Duration getTotalInterval() {
        return intervalTime.minus(workInterval);
    }

    @Override
    public String toString() {
        final List<String> properties = new ArrayList<>();
        final String formattedDate;
        if (date == null) {
            formattedDate = "null";
        } else {
            // Locale.US keeps the date's digits and separators the same whatever the device
            // locale; a new formatter is made on each call.
            formattedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(date);
        }
        properties.add(formattedDate);
        properties.add(state.toString());
        properties.add(String.valueOf(cycleCount));
        properties.add(phase.toString());
        properties.add(intervalTime.toString());
        properties.add(workInterval.toString());
        properties.add(breakInterval.toString());
        properties.add(longBreakInterval.toString());
        // The values are joined with a comma and a space and placed after the class's simple name
        // and an opening parenthesis.
        return h_2.u(new StringBuilder().append(TimerSnapshot.class.getSimpleName()).append('('),
                ListUtils.joinToString(properties, ", ", null, null, null, 62), ')');
    }
}
