/*
 * Runs a timer made of consecutive intervals on top of the event model. It derives its state from
 * a Stopwatch plus fields stored on the ConfigRequest entity. computeSnapshot turns a date into a
 * Snapshot holding the state, elapsed time, interval index and worked time. The commands start,
 * pause, resume, nextInterval, jumpToInterval and resetTimer read that snapshot, check its state,
 * then change the entity and stopwatch between acquire() and release(). After each change,
 * emitEvents rebuilds the scheduled start, finish and finalize triggers from a fresh snapshot, and
 * dispatchEvent records a history entry that describeEvent can later turn into a displayable
 * TimerEvent.
 */
package app.model3;

import androidx.activity.h_2;

import androidx.datastore.preferences.protobuf.s1_2;

import app.duration.DefaultHelper;
import app.duration.Duration;
import app.duration.Durations;
import app.duration.DurationFormat;
import app.duration.FormattedDuration;

import app.helpers.AppUtilsKt;

import app.icons.Resource;

import app.job.ArgsBuilder;

import app.model4.TimerEntity;

import app.rd.ConfigStore;
import app.rd.FieldTypes;

import app.schedule.EventModel;

import cache.ResourceCache;

import registry.EnumRegistry;

import collections.EmptyList;

import color.ArgbColor;

import com.google.android.gms.internal.measurement.q5_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;


import model.Task;

import events.Token;

import state.Snapshot;

import stopwatch.Stopwatch;

import text.StringUtils;

import timer.model.DateTrigger;
import timer.model.EventRecord;
import timer.model.TimerAction;
import timer.model.TimerEvent;


import timer3.Timer;
import timer3.TimerContract;
import timer3.TimerEntryHolder;
import timer3.TimerList;
import timer3.TimerState;

import util.Checks;

/**
 * The TimerContract overrides near the end map the generic timer.state condition and command enums
 * onto this class's own TimerState values and commands.
 */
public final class IntervalTimer extends EventModel implements TimerContract {
    /**
     * Measures time since the current interval was last started or restarted. It is restored from
     * the entity's metadata in the constructor and written back in onDeactivate, so a new instance
     * built from the same entity continues the same run.
     */
    public final Stopwatch stopwatch;
    /**
     * Receives the entity's entry list in the constructor. The rest of the class reads entries,
     * names, interval start offsets and the Timeline (intervals, cumulativeTimes, total) from it.
     */
    public final q5_2 intervals;

    public IntervalTimer(ConfigRequest metadata) {
        super(metadata);
        this.stopwatch = new Stopwatch();
        this.intervals = new q5_2(25);
        // This must come after the Stopwatch is created, because restoring overwrites its fresh
        // state with the run saved in the entity metadata.
        this.stopwatch.restore(((ConfigRequest) this.entity).metadata);
        List localIntervals = ((ConfigRequest) this.entity).entries;
        // A missing entry list is stored as the empty list rather than null.
        this.intervals.c = localIntervals == null ? EmptyList.INSTANCE : localIntervals;
        this.intervals.d = null;
    }

    /**
     * Appends the triggers due when interval intervalNumber ends. ON_FINISH_INTERVAL fires at
     * timerStart plus that interval's cumulative end. For the last interval only, ON_FINISH fires
     * at the same moment, and, when the entity is enabled, ON_FINALIZE fires getFinalizeOffset()
     * later. Example: timerStart 10 000 ms, cumulative ends [30 s, 50 s], interval 1 gives finish
     * at 60 000 ms and finalize at 66 000 ms or later, since the offset is at least 6 s.
     */
    public static final void addFinishEvents(int intervalNumber, long timerStart, IntervalTimer $this, ConfigStore extras, ArrayList events) {
        TimerEntryHolder holder = $this.intervals.j(intervalNumber);
        q5_2 intervals = $this.intervals;
        // cumulativeTimes is indexed like the interval list. Entry i is where interval i ends,
        // measured from the run's zero point that timerStart represents.
        Duration intervalEnd = (Duration) intervals.m().cumulativeTimes.get(intervalNumber);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        long finishTime = intervalEnd.toLong(unit) + timerStart;
        DateTrigger trigger = new DateTrigger(new Date(finishTime));
        // The interval name goes into a copy, so it reaches only ON_FINISH_INTERVAL. ON_FINISH and
        // ON_FINALIZE get the shared extras without it.
        ConfigStore finishExtras = extras.copy();
        String name = holder.entry.name;
        finishExtras.setTyped(FieldTypes.STRING_TYPE, name, "w7em");
        events.add(new timer.model.TimerState(TimerAction.ON_FINISH_INTERVAL, AppUtilsKt.toPlainModel($this), trigger, finishExtras));
        if (intervalNumber == ArgsBuilder.lastIndex(intervals.m().intervals)) {
            events.add(new timer.model.TimerState(TimerAction.ON_FINISH, AppUtilsKt.toPlainModel($this), trigger, extras));
            if (((ConfigRequest) $this.entity).enabled) {
                // The offset is converted to milliseconds so it can be added to the millisecond
                // finish time.
                long finalizeTime = (long) $this.getFinalizeOffset().toUnit(unit) + finishTime;
                DateTrigger finalizeTrigger = new DateTrigger(new Date(finalizeTime));
                events.add(new timer.model.TimerState(TimerAction.ON_FINALIZE, AppUtilsKt.toPlainModel($this), finalizeTrigger, extras));
            }
        }
    }

    /**
     * Appends the ON_START_INTERVAL trigger for interval index at timestamp plus the Duration from
     * x(index), preceded by ON_START when index is 0. As in addFinishEvents, only a copy of data
     * receives the name. Example: timestamp 1 000 ms and x(2) of 40 s give a trigger at 41 000 ms.
     */
    public static final void addStartEvents(int index, long timestamp, IntervalTimer $this, ConfigStore data, ArrayList results) {
        TimerEntryHolder holder = $this.intervals.j(index);
        long startTime = $this.intervals.x(index).toLong(TimeUnit.MILLISECONDS) + timestamp;
        DateTrigger trigger = new DateTrigger(new Date(startTime));
        if (index == 0) {
            results.add(new timer.model.TimerState(TimerAction.ON_START, AppUtilsKt.toPlainModel($this), trigger, data));
        }
        ConfigStore intervalData = data.copy();
        String name = holder.entry.name;
        intervalData.setTyped(FieldTypes.STRING_TYPE, name, "w7em");
        results.add(new timer.model.TimerState(TimerAction.ON_START_INTERVAL, AppUtilsKt.toPlainModel($this), trigger, intervalData));
    }

    /**
     * Adds the timer's total duration and the length and start offset of interval index to the
     * supplied values to make a Snapshot. With a null index, both length and start are ZERO. An
     * entry whose time is null also yields length ZERO, because length falls back to intervalStart
     * while that is still ZERO.
     */
    public static final Snapshot buildSnapshot(Date date, IntervalTimer managedTimer, TimerState state, Duration elapsed,
            Integer index, Duration intervalElapsed, Duration workedTime, Duration intervalTime) {
        Duration intervalStart = Duration.ZERO;
        Duration length;
        if (index != null) {
            int intValue = index.intValue();
            length = managedTimer.intervals.j(intValue).entry.time;
            if (length == null) {
                length = intervalStart;
            }
        } else {
            length = intervalStart;
        }
        if (index != null) {
            int intValue = index.intValue();
            intervalStart = managedTimer.intervals.x(intValue);
        }
        return new Snapshot(date, state, managedTimer.getTotalDuration(), elapsed, index, length, intervalElapsed,
                intervalStart, workedTime, intervalTime);
    }

    /**
     * Renders a nested item list as text for toString, with items joined by ", " inside brackets.
     * A TimerList recurses and gets "xN" appended when repeat exceeds 1. A Timer becomes "{name:
     * D}", where D is its FormattedDuration text, with "xN" when count exceeds 1. Any other item
     * prints "{???}". Example: a Timer named Run with count 2, then a list repeated 3 times
     * holding one unnamed timer, gives [{Run: D}x2, [{D}]x3].
     */
    public static StringBuilder formatItems(List items) {
        StringBuilder builder = h_2.v("[");
        boolean first = true;
        for (Object item : items) {
            CharSequence text;
            // The first item gets an empty separator, so no leading ", " appears.
            if (first) {
                text = "";
                first = false;
            }
            else {
                text = (CharSequence)", ";
            }
            builder.append(text);
            if (item instanceof TimerList) {
                text = (CharSequence) formatItems(((TimerList) item).items);
                StringBuilder listBuilder = new StringBuilder();
                listBuilder.append(text);
                if (((TimerList) item).repeat > 1) {
                    StringBuilder repeatBuilder = new StringBuilder("x");
                    repeatBuilder.append(((TimerList) item).repeat);
                    CharSequence repeatStr = repeatBuilder.toString();
                    listBuilder.append(repeatStr);
                }
                text = listBuilder.toString();
            }
            else {
                if (item instanceof Timer) {
                    StringBuilder timerBuilder = h_2.v("{");
                    // A null, empty or all-blank name after trimming leaves out the "name: "
                    // prefix entirely.
                    if (((Timer) item).name != null) {
                        CharSequence name = StringUtils.trim(((Timer) item).name);
                        if (name != null && name.length() != 0) {
                            timerBuilder.append(StringUtils.trim(((Timer) item).name).toString());
                            timerBuilder.append(": ");
                        }
                    }
                    timerBuilder.append(new FormattedDuration(((Timer) item).time, null));
                    timerBuilder.append("}");
                    if (((Timer) item).count > 1) {
                        StringBuilder countBuilder = new StringBuilder("x");
                        countBuilder.append(((Timer) item).count);
                        timerBuilder.append(countBuilder.toString());
                    }
                    text = timerBuilder.toString();
                }
                else {
                    text = "{???}";
                }
            }
            builder.append(text);
        }
        builder.append("]");
        return builder;
    }

    /**
     * Delay from the end of the last interval to the finalize trigger and to the OVER_COMPLETE
     * state. It takes the last entry's finish-alert total duration, raises it to at least 5 s,
     * then adds 1 s. Example: a 3 s alert gives 6 s; a 10 s alert gives 11 s.
     */
    public final Duration getFinalizeOffset() {
        q5_2 renderer = this.intervals;
        Duration alert = renderer.j(ArgsBuilder.lastIndex(renderer.m().intervals)).entry.finishAlert.totalDuration();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        Duration base = (Duration) Checks.coerceAtLeast(alert, new Duration(5, timeUnit));
        return base.plus(new Duration(1, timeUnit));
    }

    public final List getItems() {
        return this.intervals.m().intervals;
    }

    public final Duration getTotalDuration() {
        return this.intervals.m().total;
    }

    /**
     * Falls back to DurationFormat.DEFAULT when the entity has no settings.
     */
    public final DurationFormat getOptions() {
        DurationFormat value = ((ConfigRequest) this.entity).settings;
        if (value == null) {
            value = DurationFormat.DEFAULT;
        }
        return value;
    }

    /**
     * Evaluates the timer at AppUtilsKt.lastNotifyTime when that is set, otherwise at the current
     * wall-clock time. Every command below reads its starting state through this method.
     */
    public final Snapshot getCurrentSnapshot() {
        Long lastNotifyTime = AppUtilsKt.lastNotifyTime;
        Date base = new Date((lastNotifyTime != null) ? lastNotifyTime.longValue() : System.currentTimeMillis());
        return this.computeSnapshot(base);
    }

    /**
     * Derives the state at date from the stopwatch and the entity. By how the code uses them,
     * sampleRate is the stored interval index, primaryMode is the worked time recorded at the last
     * interval change, and secondaryMode is an offset added to elapsed time when worked time is
     * computed. When entity.paused is true, each interval stops in WAIT at its end. Otherwise, the
     * current interval is found from cumulative times and the run continues on its own. Past the
     * last interval, the run reaches COMPLETE or OVER_COMPLETE.
     */
    public final Snapshot computeSnapshot(Date date) {
        q5_2 renderer = this.intervals;
        boolean empty = renderer.m().intervals.isEmpty();
        TimerState none = TimerState.NONE;
        Duration zero = Duration.ZERO;
        if (empty) {
            // With no intervals at all, the state is NONE even if the stopwatch is running.
            return IntervalTimer.buildSnapshot(date, this, none, zero, null, zero, zero, zero);
        }
        Stopwatch watch = this.stopwatch;
        if (!watch.isStarted()) {
            return IntervalTimer.buildSnapshot(date, this, none, zero, null, zero, zero, zero);
        }
        ConfigRequest entity = (ConfigRequest) this.entity;
        // The stored index is clamped to the last interval, so a stale, larger index still maps to
        // an existing entry.
        int index = Math.min(entity.sampleRate, ArgsBuilder.lastIndex(renderer.m().intervals));
        Duration intervalStart = renderer.x(index);
        Duration watchElapsed = watch.currentElapsed(date);
        // Elapsed time is measured from the run's zero point: the stored interval's start offset
        // plus the stopwatch time. Example: interval 2 starting at 40 s with 5 s on the stopwatch
        // gives 45 s.
        Duration elapsed = intervalStart.plus(watchElapsed);
        // Negative elapsed time with no worked time recorded means the stopwatch start lies after
        // date, which start() allows. This yields PREP_TIME, with the negative stopwatch time
        // passed as intervalTime.
        if (elapsed.compareDuration(zero) < 0 && Checks.areEqual(entity.primaryMode, zero)) {
            return IntervalTimer.buildSnapshot(date, this, TimerState.PREP_TIME, zero, null, zero, zero, watchElapsed);
        }
        TimerState work = TimerState.WORK;
        TimerState paused = TimerState.Пауза;
        // Manual-advance branch: the interval index moves only through nextInterval or
        // jumpToInterval.
        if (entity.paused) {
            Duration length = renderer.j(index).entry.time;
            // An ended stopwatch reports the Пауза state at the stored index. Worked time is never
            // less than primaryMode, because of coerceAtLeast.
            if (watch.isEnded()) {
                Duration workedTime = (Duration) Checks.coerceAtLeast(entity.primaryMode, elapsed.plus(entity.secondaryMode));
                return IntervalTimer.buildSnapshot(date, this, paused, elapsed, index, elapsed.minus(intervalStart), workedTime, zero);
            }
            // While elapsed is still inside the stored interval, the state is WORK.
            if (elapsed.compareDuration(intervalStart.plus(length)) < 0) {
                Duration workedTime = (Duration) Checks.coerceAtLeast(entity.primaryMode, elapsed.plus(entity.secondaryMode));
                return IntervalTimer.buildSnapshot(date, this, work, elapsed, index, elapsed.minus(intervalStart), workedTime, zero);
            }
            // Once past the end of the stored interval, the snapshot points at the following
            // interval in WAIT. Elapsed is pinned to the interval end, and intervalTime counts the
            // time waited beyond it. Example: interval 0 of 30 s at elapsed 34 s gives WAIT, index
            // 1, elapsed 30 s, intervalTime 4 s. If there is no following interval, the code falls
            // through to completion.
            index++;
            if (index < renderer.m().intervals.size()) {
                Duration intervalEnd = intervalStart.plus(length);
                Duration workedTime = (Duration) Checks.coerceAtLeast(entity.primaryMode, intervalEnd.plus(entity.secondaryMode));
                return IntervalTimer.buildSnapshot(date, this, TimerState.WAIT, intervalEnd, index, zero, workedTime, elapsed.minus(intervalEnd));
            }
        } else {
            int sign = elapsed.compareDuration(zero);
            int position = 0;
            Integer current;
            // Negative elapsed after work has been recorded (time added beyond the run so far)
            // stays on the stored interval instead of waiting.
            if (sign < 0) {
                current = index;
            } else {
                Timeline timeline = renderer.m();
                Integer found;
                // Only elapsed in the range [0, total) is searched. At or beyond total, found
                // stays null and the code falls through to completion.
                if (elapsed.compareDuration(zero) >= 0 && elapsed.compareDuration(timeline.total) < 0) {
                    // First interval whose cumulative end lies after the elapsed time
                    Iterator iterator = timeline.cumulativeTimes.iterator();
                    while (true) {
                        if (iterator.hasNext()) {
                            // Counts the cumulative ends already reached, which gives the index of
                            // the running interval. Example: ends [30 s, 50 s, 80 s] with elapsed
                            // 45 s give position 1. If every end is passed, position becomes -1.
                            if (elapsed.compareDuration((Duration) iterator.next()) >= 0) {
                                position++;
                                continue;
                            }
                        } else {
                            position = -1;
                        }
                        found = position;
                        break;
                    }
                } else {
                    found = null;
                }
                if (found != null) {
                    // Taking the maximum with the stored index keeps a jump forward from being
                    // undone by the time-based search.
                    current = Math.max(found.intValue(), index);
                } else {
                    current = null;
                }
            }
            if (current != null) {
                Duration currentStart = renderer.x(current);
                Duration workedTime = (Duration) Checks.coerceAtLeast(entity.primaryMode, elapsed.plus(entity.secondaryMode));
                // The state is Пауза if the stopwatch has ended, WORK otherwise. intervalElapsed
                // is measured from the found interval's own start.
                return IntervalTimer.buildSnapshot(date, this, watch.isEnded() ? paused : work, elapsed, current, elapsed.minus(currentStart), workedTime, zero);
            }
        }
        // Completion: worked time is total plus secondaryMode, never below primaryMode.
        Duration duration = (Duration) Checks.coerceAtLeast(entity.primaryMode, this.getTotalDuration().plus(entity.secondaryMode));
        TimerState state = TimerState.COMPLETE;
        Duration shownElapsed;
        Duration overtime;
        // Only an enabled entity can become OVER_COMPLETE, and only once elapsed reaches total
        // plus the finalize offset. Shown elapsed then drops to zero. Example: total 60 s, offset
        // 6 s, elapsed 70 s gives OVER_COMPLETE with overtime 10 s.
        if (entity.enabled && elapsed.compareDuration(this.getTotalDuration().plus(this.getFinalizeOffset())) >= 0) {
            state = TimerState.OVER_COMPLETE;
            overtime = elapsed.minus(this.getTotalDuration());
            shownElapsed = zero;
        } else {
            // In COMPLETE, shown elapsed is capped at total, and overtime carries the rest.
            shownElapsed = this.getTotalDuration();
            overtime = elapsed.minus(this.getTotalDuration());
        }
        return IntervalTimer.buildSnapshot(date, this, state, shownElapsed, null, zero, duration, overtime);
    }

    /**
     * Moves from WAIT into the next interval. It stores the next index and the worked time so far,
     * then restarts the stopwatch at the snapshot date so the new interval counts from zero. It
     * returns false outside WAIT or when the stored index is already the last one.
     */
    public final boolean nextInterval() {
        Snapshot snapshot = this.getCurrentSnapshot();
        if ((TimerState) snapshot.state != TimerState.WAIT) {
            return false;
        }
        ConfigRequest entity = (ConfigRequest) this.entity;
        int nextIndex = entity.sampleRate + 1;
        q5_2 intervals = this.intervals;
        if (nextIndex >= intervals.m().intervals.size()) {
            return false;
        }
        ArgsBuilder.logInfo(Checks.logTag(this), "NEXT_INTERVAL()");
        // Entity and stopwatch changes happen between acquire() and release(). emitEvents must
        // come after them, because it evaluates a fresh snapshot from the updated fields.
        this.acquire();
        entity.sampleRate = nextIndex;
        entity.primaryMode = (Duration) snapshot.workedTime;
        this.stopwatch.reset();
        // Starting at the snapshot date rather than a new current time keeps the restart
        // consistent with the worked time just stored.
        this.stopwatch.start((Date) snapshot.date);
        this.emitEvents();
        this.dispatchEvent(TimerAction.START_INTERVAL, snapshot, intervals.j(nextIndex).entry.name);
        this.release();
        return true;
    }

    /**
     * Moves to interval index from WORK, Пауза, WAIT or COMPLETE, restarting the stopwatch at the
     * snapshot date. It returns false in other states or when index is past the list.
     * secondaryMode is rewritten so that worked time continues from its value at the jump instead
     * of resetting.
     */
    public final boolean jumpToInterval(int index) {
        Snapshot snapshot = this.getCurrentSnapshot();
        TimerState state = (TimerState) snapshot.state;
        if (state != TimerState.WORK && state != TimerState.Пауза && state != TimerState.WAIT && state != TimerState.COMPLETE) {
            return false;
        }
        q5_2 marker = this.intervals;
        if (index >= marker.m().intervals.size()) {
            return false;
        }
        ArgsBuilder.logInfo(Checks.logTag(this), "NEXT_INTERVAL(" + index + ")");
        this.acquire();
        ConfigRequest entity = (ConfigRequest) this.entity;
        entity.sampleRate = index;
        Duration workedTime = (Duration) snapshot.workedTime;
        entity.primaryMode = workedTime;
        Duration elapsed = (Duration) snapshot.segmentStart;
        // shift is segmentStart minus the target interval's start offset. For state ordinals other
        // than 2 and 4, secondaryMode becomes workedTime minus x(index). After the jump, worked
        // time then equals the old worked time plus the stopwatch time. Example: worked 50 s with
        // the target starting at 80 s gives secondaryMode -30 s, so 10 s later worked time reads
        // 60 s. For ordinals 2 and 4, the shift is added to the previous secondaryMode instead.
        Duration shift = elapsed.minus(marker.x(index));
        int ordinal = state.ordinal();
        Duration secondary;
        if (ordinal != 2 && ordinal != 4) {
            secondary = workedTime.minus(elapsed.minus(shift));
        } else {
            secondary = entity.secondaryMode.plus(shift);
        }
        entity.secondaryMode = secondary;
        this.stopwatch.reset();
        this.stopwatch.start((Date) snapshot.date);
        this.emitEvents();
        this.dispatchEvent(TimerAction.START_INTERVAL, snapshot, marker.j(index).entry.name);
        this.release();
        return true;
    }

    /**
     * Records a history entry at the snapshot date. Its fields carry the worked time and interval
     * name under the same keys that describeEvent reads back.
     */
    public final void dispatchEvent(TimerAction action, Snapshot snapshot, String timerName) {
        EventRecord event = new EventRecord(action, (Date) snapshot.date, null);
        Duration workedTime = (Duration) snapshot.workedTime;
        event.addField(DefaultHelper.DEFAULT_HELPER, workedTime, "hmp0");
        event.addField(FieldTypes.STRING_TYPE, timerName, "w7em");
        this.addEvent(event);
    }

    /**
     * Allowed only from WORK. It stops the stopwatch at the snapshot date, reschedules, and
     * records a Пауза entry naming the current interval, or no name when the index is null.
     */
    public final boolean pause() {
        Snapshot snapshot = this.getCurrentSnapshot();
        if ((TimerState) snapshot.state != TimerState.WORK) {
            return false;
        }
        ArgsBuilder.logInfo(Checks.logTag(this), "PAUSE()");
        this.acquire();
        Date date = (Date) snapshot.date;
        this.stopwatch.stop(date);
        this.emitEvents();
        TimerAction action = TimerAction.Пауза;
        Integer index = (Integer) snapshot.index;
        String name;
        if (index != null) {
            name = this.intervals.j(index.intValue()).entry.name;
        } else {
            name = null;
        }
        this.dispatchEvent(action, snapshot, name);
        this.release();
        return true;
    }

    /**
     * Rebuilds all scheduled triggers from a fresh snapshot and passes them to updateRecurrences.
     * States with ordinals 0, 3, 4 and 6 pass an empty list. Ordinals 1, 2 and 5 schedule from the
     * current interval onward. Any other ordinal throws.
     */
    public final void emitEvents() {
        Snapshot snapshot = this.getCurrentSnapshot();
        List eventsList;
        switch (((TimerState) snapshot.state).ordinal()) {
            case 0:
            case 3:
            case 4:
            case 6:
                eventsList = EmptyList.INSTANCE;
                break;
            case 1:
            case 2:
            case 5: {
                ArrayList events = new ArrayList<>();
                eventsList = events;
                Date date = (Date) snapshot.date;
                // Rebuilds the run's zero point from the snapshot. Example: at date 100 000 ms
                // with segmentStart 30 s and intervalTime 4 s, startTime is 66 000 ms. All
                // triggers are placed relative to this value.
                long startTime = date.getTime() - ((Duration) snapshot.segmentStart).plus((Duration) snapshot.intervalTime).toLong(TimeUnit.MILLISECONDS);
                ConfigStore extras = new ConfigStore();
                Duration workedTime = (Duration) snapshot.workedTime;
                EnumRegistry durationType = DefaultHelper.DEFAULT_HELPER;
                extras.getWriter().setTyped(durationType, workedTime, "hmp0");
                // The start date stored in extras is never earlier than the snapshot date.
                Date start = new Date(Math.max(startTime, date.getTime()));
                extras.setTyped(FieldTypes.DATE_TYPE, start, "yf8n");
                boolean paused = ((ConfigRequest) this.entity).paused;
                Object index = snapshot.index;
                // In manual-advance mode, only the current interval's finish is scheduled. The
                // following intervals start through nextInterval, which reschedules. With no
                // index, interval 0's start is added first.
                if (paused) {
                    Integer current = (Integer) index;
                    int position;
                    if (current == null) {
                        position = 0;
                        IntervalTimer.addStartEvents(0, startTime, this, extras, events);
                    } else {
                        position = current;
                    }
                    IntervalTimer.addFinishEvents(position, startTime, this, extras, events);
                    break;
                }
                Integer current = (Integer) index;
                // In continuous mode, the current interval's finish is scheduled, then the start
                // and finish of every later interval.
                if (current != null) {
                    IntervalTimer.addFinishEvents(current, startTime, this, extras, events);
                }
                int i;
                if (current != null) {
                    i = current.intValue() + 1;
                } else {
                    i = 0;
                }
                int intervalSize = this.intervals.m().intervals.size();
                for (; i < intervalSize; i++) {
                    IntervalTimer.addStartEvents(i, startTime, this, extras, events);
                    IntervalTimer.addFinishEvents(i, startTime, this, extras, events);
                }
                break;
            }
            default:
                throw new s1_2(0);
        }
        this.updateRecurrences(eventsList);
    }

    /**
     * Allowed from any state except NONE. It resets the stopwatch, reschedules, and records RESET.
     * If worked time is positive, it saves a TimerEntity with the event history, the normalized
     * worked time and whether worked time reached the snapshot total. This happens before
     * clearData runs, because getEvents is read first.
     */
    public final boolean resetTimer() {
        Snapshot snapshot = this.getCurrentSnapshot();
        if ((TimerState) snapshot.state == TimerState.NONE) {
            return false;
        }
        ArgsBuilder.logInfo(Checks.logTag(this), "RESET()");
        this.acquire();
        this.stopwatch.reset();
        this.emitEvents();
        this.dispatchEvent(TimerAction.RESET, snapshot, null);
        Duration workedTime = (Duration) snapshot.workedTime;
        if (workedTime.compareDuration(Duration.ZERO) > 0) {
            TimerEntity record = new TimerEntity(this.getId());
            record.items = this.getEvents();
            record.mode = Durations.normalizeDuration(workedTime);
            // Worked time equal to or above the snapshot's total marks the saved record as
            // enabled.
            record.enabled = workedTime.compareDuration((Duration) snapshot.total) >= 0;
            this.addRule(record);
        }
        this.clearData();
        this.release();
        return true;
    }

    /**
     * Allowed only from Пауза. It resumes the stopwatch at the snapshot date and records RESUME
     * with the current interval name.
     */
    public final boolean resume() {
        Snapshot snapshot = this.getCurrentSnapshot();
        if ((TimerState) snapshot.state != TimerState.Пауза) {
            return false;
        }
        ArgsBuilder.logInfo(Checks.logTag(this), "RESUME()");
        this.acquire();
        Date date = (Date) snapshot.date;
        this.stopwatch.resume(date);
        this.emitEvents();
        TimerAction action = TimerAction.RESUME;
        Integer index = (Integer) snapshot.index;
        String name;
        if (index != null) {
            name = this.intervals.j(index.intValue()).entry.name;
        } else {
            name = null;
        }
        this.dispatchEvent(action, snapshot, name);
        this.release();
        return true;
    }

    /**
     * Starts only from NONE and only when total duration is positive; otherwise it returns false.
     * It zeroes the stored index, primaryMode and secondaryMode, renews the id, and starts the
     * stopwatch at date, or at the snapshot date when date is null. A null or non-future date
     * records START, plus START_INTERVAL for interval 0 or the interval already reached. A future
     * date records DELAY instead.
     */
    public final boolean start(Date date) {
        Snapshot snapshot = this.getCurrentSnapshot();
        if ((TimerState) snapshot.state == TimerState.NONE) {
            Duration duration = this.getTotalDuration();
            Duration zero = Duration.ZERO;
            if (duration.compareDuration(zero) > 0) {
                String tag = Checks.logTag(this);
                StringBuilder label = new StringBuilder("START(");
                String formatted;
                if (date == null) {
                    formatted = "null";
                } else {
                    // The formatted date is used only in the log line.
                    formatted = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(date);
                }
                ArgsBuilder.logInfo(tag, label.append(formatted).append(')').toString());
                this.acquire();
                ConfigRequest entity = (ConfigRequest) this.entity;
                entity.sampleRate = 0;
                entity.primaryMode = zero;
                entity.secondaryMode = zero;
                this.resetId();
                Object now = snapshot.date;
                Date startDate = date == null ? (Date) now : date;
                this.stopwatch.start(startDate);
                this.emitEvents();
                Date current = (Date) now;
                // The snapshot is re-evaluated at the original reference instant after starting,
                // so the recorded events carry the started state, index and worked time.
                Snapshot started = this.computeSnapshot(current);
                q5_2 intervals = this.intervals;
                if (date == null) {
                    this.dispatchEvent(TimerAction.START, started, null);
                    this.dispatchEvent(TimerAction.START_INTERVAL, started, intervals.j(0).entry.name);
                } else if (date.compareTo(current) <= 0) {
                    this.dispatchEvent(TimerAction.START, started, null);
                    Integer index = (Integer) started.index;
                    if (index != null) {
                        this.dispatchEvent(TimerAction.START_INTERVAL, started, intervals.j(index).entry.name);
                    }
                } else {
                    // The DELAY text is the negated, normalized intervalTime of the started
                    // snapshot. Example: an intervalTime of -10 s is shown as 10 s.
                    this.dispatchEvent(TimerAction.DELAY, started, new FormattedDuration(Durations.normalizeDuration((Duration) started.intervalTime).unaryMinus(), null).toString());
                }
                this.release();
                return true;
            }
        }
        return false;
    }

    @Override
    public final String getName() {
        return ((ConfigRequest) this.entity).appId;
    }

    /**
     * Maps the ordinal of a generic condition to this timer's states. Ordinal 0 matches NONE or
     * OVER_COMPLETE, 1 matches WORK, 2 matches PREP_TIME, WAIT or Пауза, 3 matches COMPLETE, and 4
     * matches every state.
     */
    @Override
    public final boolean matchesCondition(timer.state.TimerState condition) {
        TimerState state = (TimerState) this.getCurrentSnapshot().state;
        switch (condition.ordinal()) {
            case 0:
                return state == TimerState.NONE || state == TimerState.OVER_COMPLETE;
            case 1:
                return state == TimerState.WORK;
            case 2:
                return state == TimerState.PREP_TIME || state == TimerState.WAIT || state == TimerState.Пауза;
            case 3:
                return state == TimerState.COMPLETE;
            case 4:
                return true;
            default:
                throw new s1_2(0);
        }
    }

    @Override
    public final void bind(ResourceCache cache) {
        applySettings(cache);
    }

    /**
     * Reads eight tokens from the cache, each through a ConfigFieldSetter tagged with slot 0 to 7.
     * Triggers are rebuilt only when containsAny reports the first, second or fourth token.
     * Everything runs inside acquire() and release().
     */
    public final void applySettings(ResourceCache cache) {
        this.acquire();
        cache.get(timer3.TimerDefaults.primary, new ConfigFieldSetter(this, 0));
        cache.get(timer3.TimerDefaults.secondary, new ConfigFieldSetter(this, 1));
        cache.get(timer3.TimerDefaults.accent, new ConfigFieldSetter(this, 2));
        Token first = timer3.TimerDefaults.first;
        cache.get(first, new ConfigFieldSetter(this, 3));
        Token second = timer3.TimerDefaults.second;
        cache.get(second, new ConfigFieldSetter(this, 4));
        cache.get(timer3.TimerDefaults.third, new ConfigFieldSetter(this, 5));
        Token fourth = timer3.TimerDefaults.fourth;
        cache.get(fourth, new ConfigFieldSetter(this, 6));
        cache.get(timer3.TimerDefaults.fifth, new ConfigFieldSetter(this, 7));
        if (cache.containsAny(first, second, fourth)) {
            this.emitEvents();
        }
        this.release();
    }

    /**
     * The new instance is built from entity.clone(), so its stopwatch is restored from that
     * entity's metadata.
     */
    @Override
    public final Object clone() {
        return new IntervalTimer(((ConfigRequest) this.entity).clone());
    }

    @Override
    public final ArgbColor getStatus() {
        return ((ConfigRequest) this.entity).level;
    }

    /**
     * Maps generic command ordinals. Ordinal 1 pauses and 2 resets. Ordinals 0 and 7 depend on the
     * current state. Anything else logs a warning and returns false.
     */
    @Override
    public final boolean allowsAction(timer.state.TimerAction action) {
        int ordinal = action.ordinal();
        boolean result = false;
        if (ordinal != 0) {
            if (ordinal == 1) {
                return this.pause();
            }
            if (ordinal == 2) {
                return this.resetTimer();
            }
            if (ordinal != 7) {
                ArgsBuilder.logWarning(Checks.logTag(this), "Unsupported command: " + action.actionKey + "!");
                return result;
            }
            // For command ordinal 7, the state ordinal decides. State 0 starts. States 1 and 6
            // reset and then start. State 2 jumps to the interval after the snapshot index. State
            // 3 advances through nextInterval. States 4 and 5 return false.
            Snapshot snapshot = this.getCurrentSnapshot();
            switch (((TimerState) snapshot.state).ordinal()) {
                case 0:
                    break;
                case 1:
                case 6:
                    this.resetTimer();
                    break;
                case 2: {
                    Integer index = (Integer) snapshot.index;
                    // State ordinal 2 is expected to carry an interval index; jumping needs it.
                    Checks.checkNotNull(index);
                    return this.jumpToInterval(index.intValue() + 1);
                }
                case 3:
                    return this.nextInterval();
                case 4:
                case 5:
                    return result;
                default:
                    throw new s1_2(0);
            }
        } else {
            // For command ordinal 0, the state ordinal decides. State 0 starts. States 1 and 2
            // return false. State 3 advances. State 4 resumes. States 5 and 6 reset and then
            // start.
            switch (((TimerState) this.getCurrentSnapshot().state).ordinal()) {
                case 0:
                    break;
                case 1:
                case 2:
                    return result;
                case 3:
                    return this.nextInterval();
                case 4:
                    return this.resume();
                case 5:
                case 6:
                    this.resetTimer();
                    break;
                default:
                    throw new s1_2(0);
            }
        }
        // The start is only reached through the breaks above.
        result = this.start(null);
        return result;
    }

    public final boolean isEnabled() {
        return ((ConfigRequest) this.entity).enabled;
    }

    public final boolean isOverComplete() {
        return (TimerState) this.getCurrentSnapshot().state == TimerState.OVER_COMPLETE;
    }

    @Override
    public final Resource getIcon() {
        return ((ConfigRequest) this.entity).clientInfo;
    }

    public final List getSupportedConditions() {
        return ArgsBuilder.listOf(new timer.state.TimerState[]{timer.state.TimerState.INACTIVE, timer.state.TimerState.RUNNING, timer.state.TimerState.WAITING, timer.state.TimerState.COMPLETED, timer.state.TimerState.ANY});
    }

    public final boolean cancel() {
        return this.resetTimer();
    }

    public final List getSupportedCommands() {
        return ArgsBuilder.listOf(new timer.state.TimerAction[]{timer.state.TimerAction.START, timer.state.TimerAction.Пауза, timer.state.TimerAction.RESET, timer.state.TimerAction.NEXT});
    }


    // The Flags and TimerHost names of the members above.
    @Override
    public final boolean isPaused() {
        return isEnabled();
    }

    @Override
    public final boolean isAttached() {
        return isOverComplete();
    }

    @Override
    public final boolean isReady() {
        return cancel();
    }

    @Override
    public final List getConditions() {
        return getSupportedConditions();
    }

    @Override
    public final List getActions() {
        return getSupportedCommands();
    }

    /**
     * Saves the stopwatch state into the entity's metadata before the superclass deactivates. The
     * constructor restores from that metadata.
     */
    @Override
    public final void onDeactivate() {
        ((ConfigRequest) this.entity).metadata = this.stopwatch.toSnapshot();
        super.onDeactivate();
    }

    /**
     * Idle timers print id, name and items. Any other state adds the state and the formatted
     * worked time.
     */
    @Override
    public final String toString() {
        Snapshot snapshot = this.getCurrentSnapshot();
        TimerState state = (TimerState) snapshot.state;
        List emptyItems = EmptyList.INSTANCE;
        Task task = this.entity;
        if (state == TimerState.NONE) {
            StringBuilder builder = new StringBuilder().append(IntervalTimer.class.getSimpleName()).append("(id: ").append(task.getOrCreateId())
                    .append(", name: ").append(this.getName()).append(", items: ");
            List items = ((ConfigRequest) task).entries;
            return builder.append(IntervalTimer.formatItems(items != null ? items : emptyItems).toString()).append(')').toString();
        }
        StringBuilder builder = new StringBuilder().append(IntervalTimer.class.getSimpleName()).append("(id: ").append(task.getOrCreateId())
                .append(", name: ").append(this.getName()).append(", items: ");
        List items = ((ConfigRequest) task).entries;
        return builder.append(IntervalTimer.formatItems(items != null ? items : emptyItems).toString()).append(", state: ").append(state).append(", workedTime: ")
                .append(new FormattedDuration((Duration) snapshot.workedTime, null)).append(')').toString();
    }

    @Override
    public final TimerEvent toEvent(EventRecord event) {
        return describeEvent(event);
    }

    /**
     * Builds a displayable TimerEvent for any action ordinal except 1, 11, 12, 15 and 16. It
     * returns null for those, or when no worked time is stored. The shown time is the stored
     * worked time plus the gap between the event date and the stored start date. Without a stored
     * start date, the gap is zero.
     */
    public final TimerEvent describeEvent(EventRecord event) {
        TimerAction action = event.type;
        int ordinal = action.ordinal();
        if (ordinal != 1 && ordinal != 11 && ordinal != 12 && ordinal != 15 && ordinal != 16) {
            EnumRegistry durationType = DefaultHelper.DEFAULT_HELPER;
            ConfigStore extras = event.extras;
            Duration workedTime = (Duration) (extras != null ? extras.getTyped("hmp0", durationType) : null);
            if (workedTime == null) {
                return null;
            }
            EnumRegistry dateType = FieldTypes.DATE_TYPE;
            ConfigStore dateExtras = event.extras;
            Date recordTime = (Date) (dateExtras != null ? dateExtras.getTyped("yf8n", dateType) : null);
            Date eventDate = event.date;
            Date sourceTime = recordTime == null ? eventDate : recordTime;
            EnumRegistry stringType = FieldTypes.STRING_TYPE;
            ConfigStore nameExtras = event.extras;
            String intervalName = (String) (nameExtras != null ? nameExtras.getTyped("w7em", stringType) : null);
            // For triggers built with emitEvents extras, this is the worked time at scheduling
            // plus the time that passed since the stored start date. Example: 20 s worked and a
            // start date 5 s before the event give 25 s.
            Duration eventTime = Durations.normalizeDuration(workedTime.plus(new Duration(eventDate.getTime() - sourceTime.getTime())));
            return new TimerEvent(action, intervalName, new FormattedDuration(eventTime, null).toString(), eventDate);
        }
        return null;
    }
}
