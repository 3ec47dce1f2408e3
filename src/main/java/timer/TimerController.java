/*
 * Runs a countdown or a repeating-interval timer on top of a Stopwatch, and derives everything
 * else from one computed TimerSnapshot. Each command (start, pause, resume, reset2, addTime) first
 * takes getCurrentState and returns false unless the phase allows it. Inside acquire/release it
 * then changes the Stopwatch or the offsets in TimerState, calls updateAlarms to rebuild the
 * scheduled triggers from the new snapshot, and records an EventRecord through postEvent.
 * computeState maps elapsed time, pastTime and pastOffset to a Phase, an iteration and a limit.
 * toEvent reads back the extras keys that postEvent and updateAlarms write.
 */
package timer;

import androidx.datastore.preferences.protobuf.s1_2;

import app.callback.AlertConfig;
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
import color.ArgbColor;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import sound.SoundConfig;
import stopwatch.Stopwatch;
import timer.model.DateTrigger;
import timer.model.EventRecord;
import timer.model.IntervalTrigger;
import timer.model.TimerAction;
import timer.model.TimerEvent;
import timer.model2.Phase;
import timer.model2.Presets;
import timer.model2.TimerContract;
import timer.model2.TimerSnapshot;
import util.Checks;
import zd.o_2;

/**
 * Controls a timer: starting, pausing, resuming, resetting, adding time and scheduling its alarms.
 */
public final class TimerController extends EventModel implements TimerContract, timer3.ElapsedTimer, timerbase.ElapsedTimerBase {

    /**
     * Live clock behind every computed phase; it is restored from entity.core in the constructor
     * and saved back to it in onDeactivate.
     */
    public final Stopwatch timeline = new Stopwatch();

    public TimerController(TimerState state) {
        super(state);
        timeline.restore(((TimerState) entity).core);
    }

    /**
     * Fills in the timer's configured duration itself, so callers pass only the time-dependent
     * values.
     */
    public static final TimerSnapshot createState(Date date, TimerController timer, Phase state, Duration timePassed, int iteration, Duration iterationPassed, Duration limit) {
        return new TimerSnapshot(date, state, timer.getDuration(), timePassed, iteration, iterationPassed, limit);
    }

    /**
     * Add time to the current state.
     * @param delta The time to add; a negative value removes time.
     */
    public final boolean addTime(Duration delta) {
        TimerSnapshot oldState = getCurrentState();
        // Time can change only in WORK, Пауза or COMPLETE; any other phase returns false before
        // acquire is taken, so a refused call never holds it.
        if (oldState.state != Phase.WORK && oldState.state != Phase.Пауза && oldState.state != Phase.COMPLETE) return false;
        String tag = Checks.logger(this);
        ArgsBuilder.info(tag, "ADD_TIME(" + delta + ")");

        acquire();

        TimerState entity = ((TimerState) this.entity);

        // Pins the carried limit to the current one, so computeState's coerceAtLeast keeps the
        // reported limit from dropping below it after the offsets move.
        entity.pastTime = oldState.limit;
        Duration tempElapsed;
        Duration shift;
        // Interval mode, and a countdown not yet past its preset, shift by the plain delta: for
        // example, +60 s raises pastOffset by 60 s and passes a shift of −60 s to the Stopwatch.
        if (entity.interval) {
            tempElapsed = entity.pastOffset.plus(delta);
            entity.pastOffset = tempElapsed;

            shift = delta.unaryMinus();

        } else {
            // Past the preset, the overrun is rebased on a new preset instead. With presetTime 10
            // min, duration 12 min, limit 12 min and delta +1 min, newPreset is 9 min, pastOffset
            // becomes 3 min and the shift is −3 min.
            if (oldState.duration.compareDuration(oldState.presetTime) > 0) {
                // add/remove time from timer
                Duration newPreset = oldState.presetTime.minus(delta);
                Duration newElapsed = oldState.limit.minus(newPreset);
                entity.pastOffset = newElapsed;

                shift = newPreset.minus(oldState.duration);
            } else {
                // add/remove time from elapsed
                tempElapsed = entity.pastOffset.plus(delta);
                entity.pastOffset = tempElapsed;

                shift = delta.unaryMinus();
            }

        }

        // Alarms are rebuilt after the shift because their fire times come from the new snapshot.
        timeline.addDuration(shift);

        updateAlarms();

        // A zero delta counts as INCREASE; the event text formats the absolute value, so the sign
        // survives only in the action.
        TimerAction action = delta.compareDuration(Duration.ZERO) < 0 ? TimerAction.DECREASE : TimerAction.INCREASE;
        postEvent(action, oldState, new FormattedDuration(new Duration(Math.abs(delta.millis)), null
        ).toString());
        release();
        return true;
    }

    /**
     * The sound duration, at least five seconds, plus one second.
     */
    public final Duration getIncrement() {
        // Example: a rule totalling 3 s is raised to 5 s and gives 6 s, while one totalling 8 s
        // gives 9 s. computeState and updateAlarms both use this gap between COMPLETE and
        // OVER_COMPLETE, so they stay in step.
        return ((Duration) Checks.coerceAtLeast(getRepeatRule().totalDuration(), new Duration(5, TimeUnit.SECONDS))).plus(new Duration(1, TimeUnit.SECONDS));
    }

    /**
     * Gets repeat rule.
     *
     * @return the repeat rule
     */
    public final AlertConfig getRepeatRule() {
        SoundConfig sound = ((TimerState) entity).repeatRule;
        // A missing rule falls back to AlertConfig.EMPTY instead of null, so getIncrement can
        // always call totalDuration.
        return sound != null ? sound.build() : AlertConfig.EMPTY;
    }

    /**
     * Gets timer duration.
     *
     * @return the timer duration
     */
    public final Duration getDuration() {
        return ((TimerState) entity).duration;
    }

    /**
     * Gets duration limit.
     *
     * @return the duration limit
     */
    public final DurationFormat getDurationLimit() {
        DurationFormat od = ((TimerState) entity).limit;
        return od != null ? od : DurationFormat.DEFAULT;
    }

    /**
     * Whether the timer runs in repeating intervals.
     *
     * @return the interval flag
     */
    public final boolean isInterval() {
        return ((TimerState) entity).interval;
    }

    public final TimerSnapshot getCurrentState() {
        // When lastNotifyTime is set, every command and check in this class evaluates the timer at
        // that instant rather than at the system clock.
        Long timestamp = AppUtilsKt.lastNotifyTime;
        Date date = new Date(timestamp != null ? timestamp : System.currentTimeMillis());
        return computeState(date);
    }

    /**
     * Computes the timer state at the given date.
     * @return the state at that date
     */
    public final TimerSnapshot computeState(Date date) {
        Stopwatch timeline = this.timeline;
        // The order of the checks matters: not started, then pending start, then interval mode,
        // then stopped, then finished, then running.
        if (!timeline.isStarted()) {
            return createState(date, this, Phase.NONE, Duration.ZERO, 0, Duration.ZERO, Duration.ZERO);
        }

        TimerState entity = (TimerState) this.entity;
        Duration duration = entity.duration;
        Duration elapsed = timeline.currentElapsed(date);

        // Negative elapsed means the start still lies ahead. It is PREP_TIME only while no limit
        // has been carried; otherwise it falls through to the checks below.
        if (elapsed.compareDuration(Duration.ZERO) < 0 && Checks.areEqual(entity.pastTime, Duration.ZERO)) {
            return createState(date, this, Phase.PREP_TIME, elapsed, 0, elapsed, Duration.ZERO);
        }

        if (entity.interval) {
            int iteration;
            Duration iterationCoeff;
            if (elapsed.compareDuration(Duration.ZERO) < 0) {
                iteration = 1;
                iterationCoeff = elapsed;
            } else {
                int div;
                // Example: duration 5 min and elapsed 12 min give div 2, iteration 3 and 2 min
                // into that iteration. A zero duration keeps div at 0, so nothing is divided by
                // zero and the iteration stays 1.
                if (duration.compareDuration(Duration.ZERO) > 0) {
                    div = (int) Math.floor(elapsed.divide(duration));
                } else {
                    div = 0;
                }
                iterationCoeff = elapsed.minus(new Duration(duration.millis * div));
                iteration = div + 1;
            }
            // Interval mode never reaches COMPLETE; its limit keeps growing with elapsed plus
            // pastOffset.
            Duration limit = (Duration) Checks.coerceAtLeast(entity.pastTime, elapsed.plus(entity.pastOffset));

            return createState(date, this, timeline.isEnded() ? Phase.Пауза : Phase.WORK, elapsed, iteration, iterationCoeff, limit);
        }

        if (timeline.isEnded()) {
            Duration limit = (Duration) Checks.coerceAtLeast(entity.pastTime, elapsed.plus(entity.pastOffset));

            return createState(date, this, Phase.Пауза, elapsed, 1, elapsed, limit);
        }

        if (elapsed.compareDuration(duration) >= 0) {
            // Once the preset is reached, the limit is built from duration plus pastOffset rather
            // than from elapsed, so overrun past the preset does not raise it.
            Duration limit = (Duration) Checks.coerceAtLeast(entity.pastTime, duration.plus(entity.pastOffset));

            // Example: duration 10 min and an increment of 6 s give COMPLETE from 10 min up to
            // just before 10 min 6 s, then OVER_COMPLETE; without autoFinalize the phase stays
            // COMPLETE.
            if (entity.autoFinalize) {
                Duration increment = getIncrement();

                if (elapsed.compareDuration(duration.plus(increment)) >= 0) {
                    return createState(date, this, Phase.OVER_COMPLETE, elapsed, 0, elapsed, limit);
                } else {
                    return createState(date, this, Phase.COMPLETE, elapsed, 0, elapsed, limit);
                }
            } else
                return createState(date, this, Phase.COMPLETE, elapsed, 0, elapsed, limit);
        }

        Duration limit = (Duration) Checks.coerceAtLeast(entity.pastTime, elapsed.plus(entity.pastOffset));

        return createState(date, this, Phase.WORK, elapsed, 1, elapsed, limit);
    }

    public final void postEvent(TimerAction type, TimerSnapshot state, String increased) {
        var event = new EventRecord(type, state.date, null);
        // The keys v4z0 and qc5e must match the ones toEvent reads back.
        event.addField(DefaultHelper.DEFAULT_HELPER, state.limit, "v4z0");
        event.addField(FieldTypes.STRING_TYPE, increased, "qc5e");
        addEvent(event);
    }

    public final boolean pause() {
        TimerSnapshot oldState = getCurrentState();
        if (oldState.state != Phase.WORK) return false;

        String tag = Checks.logger(this);
        ArgsBuilder.info(tag, "PAUSE()");

        acquire();

        // Stops at the snapshot's date rather than a fresh clock reading, so the stop instant
        // matches the event posted below.
        timeline.stop(oldState.date);

        updateAlarms();

        postEvent(TimerAction.Пауза, oldState, null);

        release();
        return true;
    }

    public final void updateAlarms() {
        TimerSnapshot state = getCurrentState();

        List alarms;

        // Switches on Phase ordinals, so it depends on the enum's declaration order: ordinals 1, 2
        // and 4 build triggers, ordinals 0, 3 and 5 pass o_2.l, and any other ordinal throws.
        switch (state.state.ordinal()) {
            case 1:
            case 2:
            case 4:
                alarms = new ArrayList();
                Date startDate = state.date;
                // start is the snapshot date minus the snapshot's duration in milliseconds; for a
                // pending delayed start it lies in the future.
                long start = startDate.getTime() - state.duration.toLong(TimeUnit.MILLISECONDS);

                ConfigStore config = new ConfigStore();
                config.getWriter().setTyped(DefaultHelper.DEFAULT_HELPER, state.limit, "v4z0");
                // v83h holds the later of start and the snapshot date; toEvent uses it as the
                // starting point when it computes elapsed.
                config.setTyped(FieldTypes.DATE_TYPE, new Date(Math.max(start, startDate.getTime())), "v83h");

                // start still lies ahead and no time was carried over
                if (start > startDate.getTime() && Checks.areEqual(state.limit, Duration.ZERO)) {
                    DateTrigger trigger = new DateTrigger(new Date(start));
                    timer.model.TimerState event = new timer.model.TimerState(TimerAction.ON_START, AppUtilsKt.toPlainModel(this), trigger, config);

                    alarms.add(event);
                }

                if (((TimerState) entity).interval) {
                    // One repeating trigger every presetTime, the first at start + presetTime.
                    long next = start + (long) state.presetTime.toUnit(TimeUnit.MILLISECONDS);
                    IntervalTrigger trigger = new IntervalTrigger(new Date(next), state.presetTime);
                    timer.model.TimerState objectRecord = new timer.model.TimerState(TimerAction.ON_FINISH_INTERVAL, AppUtilsKt.toPlainModel(this), trigger, config);

                    alarms.add(objectRecord);
                } else {
                    // Example: presetTime 10 min and an increment of 6 s put ON_FINISH at start +
                    // 10 min and ON_FINALIZE at start + 10 min 6 s, which matches computeState's
                    // OVER_COMPLETE threshold. Triggers already in the past are not added.
                    long next = start + (long) state.presetTime.toUnit(TimeUnit.MILLISECONDS);

                    if(next > startDate.getTime()) {
                        DateTrigger trigger = new DateTrigger(new Date(next));
                        timer.model.TimerState objectRecord = new timer.model.TimerState(TimerAction.ON_FINISH, AppUtilsKt.toPlainModel(this), trigger, config);


                        alarms.add(objectRecord);
                    }

                    if (((TimerState) entity).autoFinalize) {
                        long overed = next + (long) getIncrement().toUnit(TimeUnit.MILLISECONDS);

                        if(overed > startDate.getTime()) {
                            DateTrigger trigger = new DateTrigger(new Date(overed));
                            timer.model.TimerState objectRecord = new timer.model.TimerState(TimerAction.ON_FINALIZE, AppUtilsKt.toPlainModel(this), trigger, config);

                            alarms.add(objectRecord);
                        }
                    }
                }
                break;

            case 0:
            case 3:
            case 5:
                alarms = o_2.l;
                break;
            default:
                throw new s1_2(0);

        }

        updateRecurrences(alarms);
    }

    /**
     * Resets the timer.
     */
    public final boolean reset2() {
        var old = getCurrentState();
        // A timer that never started has nothing to reset.
        if (old.state == Phase.NONE) return false;

        String tag = Checks.logger(this);
        ArgsBuilder.info(tag, "RESET()");

        acquire();
        timeline.reset();

        // The Stopwatch is reset first, so updateAlarms computes from a not-started snapshot.
        updateAlarms();

        // The event carries the old snapshot, so it records the limit reached before the reset.
        postEvent(TimerAction.RESET, old, null);

        var d = Duration.ZERO;

        // A run that carried any time is saved as a TimerEntity: mode is the normalized limit, and
        // enabled is true when the limit reached the preset. For example, with a 10 min preset, a
        // 10 min limit gives true and a 7 min limit gives false.
        if (old.limit.compareDuration(d) > 0) {
            var r = new TimerEntity(getId());

            r.items = getEvents();
            r.mode = Durations.normalize(old.limit);
            r.enabled = old.limit.compareDuration(old.presetTime) >= 0;

            addRule(r);
        }

        // clearData runs only after getEvents has been read into the record.
        clearData();

        release();
        return true;
    }

    /**
     * Resumes the paused timer.
     */
    public final boolean resume() {
        var state = getCurrentState();
        if (state.state != Phase.Пауза) return false;

        String tag = Checks.logger(this);
        ArgsBuilder.info(tag, "RESUME()");

        acquire();

        // Resumes at the snapshot date, so the paused gap ends at the same instant the event
        // records.
        timeline.resume(state.date);

        updateAlarms();

        postEvent(TimerAction.RESUME, state, null);

        release();
        return true;
    }

    /**
     * Starts the timer with start timestamp.
     * @param startTimestamp the start timestamp
     */
    public final boolean start(Date startTimestamp) {
        var state = getCurrentState();
        // Only an unstarted timer with a positive duration can start.
        if (!(state.state == Phase.NONE && getDuration().compareDuration(Duration.ZERO) > 0)) return false;

        String tag = Checks.logger(this);
        ArgsBuilder.info(tag, "START(" + (startTimestamp == null ? "null" : (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(startTimestamp))) + ')');

        acquire();

        TimerState entity = (TimerState) this.entity;

        // Offsets left from a previous run are cleared, so the PREP_TIME check and the limit both
        // start from zero.
        entity.pastTime = Duration.ZERO;
        entity.pastOffset = Duration.ZERO;

        resetId();

        Date plan = state.date;

        // A null timestamp starts the timer at the snapshot time; a later one keeps elapsed
        // negative until that instant.
        timeline.start(startTimestamp == null ? plan : startTimestamp);

        updateAlarms();

        // State is recomputed at plan, the original now, so a future start shows negative elapsed.
        // For example, a start 30 s ahead gives elapsed −30 s, which the DELAY text negates to 30
        // s.
        state = computeState(plan);

        if (startTimestamp != null && startTimestamp.compareTo(plan) > 0) {
            postEvent(TimerAction.DELAY, state, new FormattedDuration(Durations.normalize(state.duration).unaryMinus(), null
            ).toString());
        } else {
            postEvent(TimerAction.START, state, null);
        }

        release();
        return true;
    }

    @Override
    public final String getName() {
        return ((TimerState) entity).name;
    }

    /** Its status notice is titled "name, duration". */
    @Override
    public final String title() {
        return getName();
    }

    @Override
    public final Duration firstValue() {
        return getDuration();
    }

    @Override
    public final DurationFormat secondValue() {
        return getDurationLimit();
    }

    @Override
    public final boolean matchesCondition(timer.state.TimerState condition) {
        var state = getCurrentState();
        // Depends on timer.state.TimerState ordinals.
        switch (condition.ordinal()) {
            case 0:
                return state.state == Phase.NONE || state.state == Phase.OVER_COMPLETE;
            case 1:
                return state.state == Phase.WORK;
            case 2:
                return state.state == Phase.PREP_TIME || state.state == Phase.Пауза;
            case 3:
                return state.state == Phase.COMPLETE;
            case 4:
                return true;
            default:
                throw new s1_2(0);

        }
    }

    @Override
    public final void bind(ResourceCache intent) {
        acquire();

        // Setter index n writes: 0 kind, 1 name, 2 icon, 3 autoFinalize, 4 duration, 5 limit, 6
        // interval, 7 repeatRule, 8 label.
        intent.get(Presets.secondsUnit, new FieldSetter(this, 0));
        intent.get(Presets.minutesUnit, new FieldSetter(this, 1));
        intent.get(Presets.hoursUnit, new FieldSetter(this, 2));
        intent.get(Presets.emptyValue, new FieldSetter(this, 3));
        intent.get(Presets.startValue, new FieldSetter(this, 4));
        intent.get(Presets.stopValue, new FieldSetter(this, 5));
        intent.get(Presets.resetValue, new FieldSetter(this, 6));
        intent.get(Presets.pauseValue, new FieldSetter(this, 7));
        intent.get(Presets.resumeValue, new FieldSetter(this, 8));

        // These four keys belong to the setters for autoFinalize, duration, interval and
        // repeatRule, the fields that alarm timing reads; the other keys leave alarms as they are.
        if (intent.containsAny(Presets.emptyValue, Presets.startValue, Presets.resetValue, Presets.pauseValue)) {
            updateAlarms();
        }

        release();
    }

    @Override
    public final Object clone() {
        // The copy's Stopwatch is restored from the copied core, not from this controller's live
        // timeline.
        return new TimerController(((TimerState) this.entity).clone());
    }

    @Override
    public final ArgbColor getStatus() {
        return ((TimerState) entity).kind;
    }

    @Override
    public final boolean allowsAction(timer.state.TimerAction action) {
        boolean result = false;
        // Runs the command picked by the action's ordinal and returns whether it took effect.
        // Ordinal 0 acts by phase ordinal: 0 starts, 1 and 2 refuse, 3 resumes, and 4 and 5 reset
        // and then start anew. Ordinal 1 pauses, ordinal 2 resets, and any other ordinal logs a
        // warning and returns false.
        switch (action.ordinal()) {
            case 0:
                var r = getCurrentState();
                switch (r.state.ordinal()) {
                    case 0:
                        break;
                    case 1:
                    case 2:
                        return false;
                    case 3:
                        return resume();
                    case 4:
                    case 5:
                        reset2();
                        break;
                    default:
                        throw new s1_2(0);
                }

                result = start(null);
                break;
            case 1:
                result = pause();
                break;
            case 2:
                result = reset2();
                break;
            default:
                String tag = Checks.logger(this);
                ArgsBuilder.warn(tag, "Unsupported command: " + action.actionKey + "!");
        }
        return result;
    }

    @Override
    public final boolean isPaused() {
        // Returns the autoFinalize flag, not a phase check.
        return ((TimerState) entity).autoFinalize;
    }

    @Override
    public final boolean isAttached() {
        return getCurrentState().state == Phase.OVER_COMPLETE;
    }

    @Override
    public final Resource getIcon() {
        return ((TimerState) entity).icon;
    }

    @Override
    public final List getConditions() {
        return ArgsBuilder.listOf(new timer.state.TimerState[]{timer.state.TimerState.INACTIVE, timer.state.TimerState.RUNNING, timer.state.TimerState.WAITING, timer.state.TimerState.COMPLETED, timer.state.TimerState.ANY});
    }

    @Override
    public final boolean isReady() {
        // Calling this resets a started timer and returns whether it did.
        return reset2();
    }

    @Override
    public final List getActions() {
        return ArgsBuilder.listOf(new timer.state.TimerAction[]{timer.state.TimerAction.START, timer.state.TimerAction.Пауза, timer.state.TimerAction.RESET});
    }

    @Override
    public final void onDeactivate() {
        ((TimerState) entity).core = timeline.toSnapshot();
        super.onDeactivate();
    }

    @Override
    public final String toString() {
        var entity = (TimerState) this.entity;
        var rd = new FormattedDuration(entity.duration, null);
        String formattedDuration = entity.interval ? (rd + " (r)") : rd.toString();

        var state = getCurrentState();

        // An unstarted timer omits state and pastTime; the " (r)" suffix above marks interval
        // mode.
        if (state.state == Phase.NONE) {
            return TimerController.class.getSimpleName() + "(id: " + entity.getOrCreateId() + ", name: " + getName() + ", time: " + formattedDuration + ")";
        } else {
            return TimerController.class.getSimpleName() + "(id: " + entity.getOrCreateId() + ", name: " + getName() + ", time: " + formattedDuration + ", state: " + state.state + ", pastTime: " + new FormattedDuration(state.duration, null) + ")";
        }
    }

    @Override
    public final TimerEvent toEvent(EventRecord record) {
        TimerAction type = record.type;
        // TimerAction ordinals 15 and 16 produce no event; any other record without a stored limit
        // under v4z0 also yields null.
        switch (type.ordinal()) {
            case 15:
            case 16:
                break;
            default:
                Duration limit = (Duration) (record.extras != null ? record.extras.getTyped("v4z0", DefaultHelper.DEFAULT_HELPER) : null);
                if (limit == null) {
                    return null;
                }

                Date stored = (Date) (record.extras != null ? record.extras.getTyped("v83h", FieldTypes.DATE_TYPE) : null);
                Date start = stored == null ? record.date : stored;
                String increased = (String) (record.extras != null ? record.extras.getTyped("qc5e", FieldTypes.STRING_TYPE) : null);

                // Elapsed is the stored limit plus the time from start to the record's date.
                // postEvent stores no v83h, so there start is the record date and elapsed equals
                // the limit. With v83h 5 min before the record date and a 2 min limit, elapsed is
                // 7 min.
                Duration elapsed = Durations.normalize(limit.plus(new Duration(record.date.getTime() - start.getTime())));

                return new TimerEvent(type, increased, (new FormattedDuration(elapsed, null)).toString(), record.date);
        }

        return null;
    }
}
