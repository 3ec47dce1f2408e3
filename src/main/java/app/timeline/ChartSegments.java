/*
 * Builds notice actions and turns timer state into time entries, sessions and records on the given
 * buffers. resolveTimerName picks a display name for a timer entry. emitTicks works back from the
 * last event's date and elapsed time, then queues 50 repetition entries for interval timers or one
 * end point for the rest. emitSegments finds the timeline's wall-clock start from a snapshot, then
 * adds interval sessions or a single boundary record depending on the entity's paused flag. Both
 * emitters stop at 50 items so buffers stay bounded.
 */
package app.timeline;

import android.content.Context;

import app.duration.Duration;
import app.duration.DurationFormat;
import app.duration.FormattedDuration;
import app.events2.TimerController;
import app.model3.ConfigRequest;
import app.model3.IntervalTimer;
import app.model3.Timeline;
import app.sound2.TypedPayload;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pe.l_2;

import app.job.z_2;

import timer.model2.TimerContract;
import timer.model2.TimerSnapshot;
import timer3.Timer;
import timer3.TimerEntryHolder;

import state.Snapshot;

public final class ChartSegments extends NoticeActionBuilder {
    public final int kind;

    public ChartSegments(Context context, int kind) {
        super(context);
        this.kind = kind;
    }

    public static String resolveTimerName(Context context, TimerEntryHolder entry, DurationFormat format) {
        String name = entry.entry.name;
        // Stays true for a null name, or for one that is null or empty after trimming.
        boolean blank = true;
        if (name != null) {
            // Trimmed name
            CharSequence trimmed = l_2.Y(name);
            if (trimmed != null && trimmed.length() != 0) {
                blank = false;
            }
        }

        Timer timer = entry.entry;
        String result;
        if (blank) {
            // Fall back to the formatted timer duration when the name is blank
            result = new FormattedDuration(timer.time, format).formatFor(context);
        } else {
            // The untrimmed name is returned, so trimming only decides whether the name counts as
            // blank.
            result = timer.name;
        }

        return result;
    }

    public static void emitTicks(TimerContract timer, TimerSnapshot lastEvent, TimerController eventBuffer) {
        // Start of the last event in wall-clock time; for example, date 100000 and duration 30000
        // give base 70000.
        long baseMillis = lastEvent.date.getTime() - lastEvent.duration.toLong(TimeUnit.MILLISECONDS);
        long stepMillis = (long) lastEvent.presetTime.toUnit(TimeUnit.MILLISECONDS);
        if (((timer.TimerController) timer).isInterval()) {
            // Queue the next 50 repetitions
            int index = lastEvent.index + 1;
            int lastIndex = lastEvent.index + 50;
            if (index <= lastIndex) {
                while (true) {
                    // Entry index covers the range from base plus (index minus 1) steps to base
                    // plus index steps; with base 70000, step 10000 and last index 2, the first
                    // queued entry is index 3, spanning 90000 to 100000, and the last is index 52.
                    long endMillis = baseMillis + (long) index * stepMillis;
                    eventBuffer.addTimeEntry(endMillis - stepMillis, endMillis, index);
                    if (index == lastIndex) {
                        break;
                    }
                    ++index;
                }
            }
        } else {
            long eventTimeMillis = baseMillis + stepMillis;
            // An entry is added only if the end lies after the last event's date; with base 70000,
            // step 20000 and date 100000, the end 90000 has passed, so only the record below is
            // added.
            if (eventTimeMillis > lastEvent.date.getTime()) {
                eventBuffer.addTimeEntry(baseMillis, eventTimeMillis, null);
            }

            // The end record is added whether or not the time entry was.
            eventBuffer.addRecord(eventTimeMillis, null);
        }
    }

    public static void emitSegments(timer3.TimerContract timer, Timeline timeline, Snapshot rangePosition, TypedPayload eventBuffer) {
        long time = ((Date) rangePosition.date).getTime();
        Duration offset = ((Duration) rangePosition.segmentStart).plus((Duration) rangePosition.offset);
        // Wall-clock start of the timeline; for example, date 100000, segmentStart 20000 and
        // offset 5000 give startMillis 75000.
        long startMillis = time - offset.toLong(TimeUnit.MILLISECONDS);
        Duration totalTime = timeline.total;
        List cumulativeTimes = timeline.cumulativeTimes;
        List tickEvents = timeline.intervals;
        // May be null, which the branches below treat as before the first interval.
        Integer previous = (Integer) rangePosition.index;
        if (((ConfigRequest) ((IntervalTimer) timer).entity).paused) {
            // A null previous index makes next 0, and so does a previous index of minus one.
            int next = previous != null ? previous + 1 : 0;

            if (next == 0) {
                // Only the first interval gets a full session, from its start to its cumulative
                // end.
                TimerEntryHolder entry = (TimerEntryHolder) tickEvents.get(next);
                long start = (long) timeline.startOf(next).toUnit(TimeUnit.MILLISECONDS) + startMillis;
                long end = (long) ((Duration) cumulativeTimes.get(next)).toUnit(TimeUnit.MILLISECONDS) + startMillis;
                eventBuffer.addSession(start, end, entry);
            } else {
                double endTime;
                // Past the last interval the segment ends at the total time
                if (next > z_2.O(tickEvents)) {
                    endTime = totalTime.toUnit(TimeUnit.MILLISECONDS);
                } else {
                    endTime = timeline.startOf(next).toUnit(TimeUnit.MILLISECONDS);
                }
                // For later indices only a single boundary record is added, with no session.
                eventBuffer.addRecord((long) endTime + startMillis, null);
            }
        } else {
            // From the interval the timer is in
            int i = previous != null ? previous : 0;

            // Last index of the interval list
            int segmentEnd = z_2.O(tickEvents);

            for (; i <= segmentEnd; ++i) {
                TimerEntryHolder entry = (TimerEntryHolder) tickEvents.get(i);
                // Each session runs from the interval's start to its cumulative end, both shifted
                // by startMillis.
                long start = timeline.startOf(i).toLong(TimeUnit.MILLISECONDS) + startMillis;
                long end = (long) ((Duration) cumulativeTimes.get(i)).toUnit(TimeUnit.MILLISECONDS) + startMillis;
                eventBuffer.addSession(start, end, entry);
                // The size counts entries the sink already held before this call, so a partly
                // filled sink stops the loop sooner.
                if (((ArrayList) eventBuffer.sink).size() >= 50) {
                    break;
                }
            }

            // When the cap is reached, the list ends without the closing record at the total time.
            if (((ArrayList) eventBuffer.sink).size() < 50) {
                eventBuffer.addRecord(totalTime.toLong(TimeUnit.MILLISECONDS) + startMillis, null);
            }
        }

    }
}
