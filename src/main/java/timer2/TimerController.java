/*
 * Drives one timer entity through its phases using a Stopwatch that is restored from the entity
 * and saved back to it. Each public action takes a snapshot and checks its phase. Inside
 * acquire/release it then changes the stopwatch, rebuilds the scheduled start and interval-finish
 * events, and records an event. Phases come from the stopwatch alone: not started is NONE, ended
 * is the pause phase, negative elapsed is PREP_TIME and anything else is WORK. External condition
 * and action queries map onto these phases and methods.
 */
package timer2;

import app.duration.DefaultHelper;
import app.duration.Duration;
import app.duration.Durations;
import app.duration.DurationFormat;
import app.duration.FormattedDuration;
import app.helpers.AppUtilsKt;
import app.icons.Resource;
import app.model4.TimerEntity;
import app.rd.ConfigStore;
import app.rd.FieldTypes;
import app.schedule.EventModel;
import app.timer.state.Defaults;
import app.timer.state.TimerHost;
import app.timer.state.TimerPhase;
import app.timer.state.TimerRecord;

import cache.ResourceCache;

import collections.EmptyList;

import color.ArgbColor;

import app.job.ArgsBuilder;

import snapshot.Snapshot;

import stopwatch.Stopwatch;

import timer.model.DateTrigger;
import timer.model.EventRecord;
import timer.model.TimerAction;
import timer.model.TimerEvent;
import timer.model.TimerState;

import util.Checks;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class TimerController extends EventModel implements TimerHost, TimerBase {
    /**
     * Holds the only run state; the constructor restores it from the entity and onDeactivate
     * writes it back.
     */
    public final Stopwatch stopwatch = new Stopwatch();

    public TimerController(ResultCallback model) {
        super(model);
        stopwatch.restore(((ResultCallback) this.entity).stopwatchState);
    }

    public final DurationFormat getConfig() {
        DurationFormat cfg = ((ResultCallback) entity).format;
        // A null format on the entity falls back to DurationFormat.DEFAULT.
        return cfg != null ? cfg : DurationFormat.DEFAULT;
    }

    public final Snapshot getSnapshot() {
        Long l = AppUtilsKt.lastNotifyTime;
        // Uses AppUtilsKt.lastNotifyTime when it is non-null, otherwise the current clock.
        return snapshotAt(new Date((l != null) ? l : System.currentTimeMillis()));
    }

    // Derives the timer phase and elapsed times at the given moment.
    public final Snapshot snapshotAt(Date timestamp) {
        Duration rem;
        TimerPhase phase;
        Checks.checkParameter(timestamp, "date");
        Stopwatch stopwatch = this.stopwatch;

        if(!stopwatch.isStarted()) {
            phase = TimerPhase.NONE;
            rem = Duration.ZERO;
            // Not started, so both time values are zero.
            return new Snapshot(timestamp, phase, rem, rem);
        }

        Duration interval = stopwatch.currentElapsed(timestamp);
        Duration interval2 = interval;
        if(stopwatch.isEnded()) {
            // Once ended, the elapsed value is used for both the third and the fourth argument, as
            // in the WORK case.
            return new Snapshot(timestamp, TimerPhase.Пауза, interval, interval2);
        }

        // A negative elapsed time means the start lies in the future.
        if(interval.compareDuration(Duration.ZERO) < 0) {
            // Before the start moment the third argument keeps the negative offset, e.g. -5000 ms
            // five seconds ahead, while the fourth is zero.
            return new Snapshot(timestamp, TimerPhase.PREP_TIME, interval, Duration.ZERO);
        }

        return new Snapshot(timestamp, TimerPhase.WORK, interval, interval2);
    }

    public final void dispatchEvent(TimerAction type, Snapshot snapshot, String nestedTimerId) {
        EventRecord record = new EventRecord(type, (Date) snapshot.date, null);
        // Stores the snapshot's fourth value and the optional nested id under the same keys that
        // toEvent and scheduleEvents use.
        record.addField(DefaultHelper.DEFAULT_HELPER, (Duration) snapshot.activeTime, "mk7c");
        record.addField(FieldTypes.STRING_TYPE, nestedTimerId, "f0bq");
        addEvent(record);
    }

    public final boolean pause() {
        Snapshot state = getSnapshot();
        TimerPhase phase = (TimerPhase) state.phase;

        // Only a running timer can pause; preparation, pause and NONE all return false.
        if(phase != TimerPhase.WORK) {
            return false;
        }
        ArgsBuilder.logDebug(Checks.getLogger(this), "PAUSE()");

        acquire();
        stopwatch.stop((Date) state.date);
        // Runs after stop so the rebuilt schedule reflects the stopped stopwatch.
        scheduleEvents();
        // Dispatched with the snapshot taken before stopping, so the event carries the time at the
        // pause moment.
        dispatchEvent(TimerAction.Пауза, state, null);
        release();

        return true;
    }

    // Rebuilds the pending start and interval-finish events; nothing is scheduled unless the timer runs.
    public final void scheduleEvents() {
        List schedule;
        Snapshot state = getSnapshot();
        switch((TimerPhase) state.phase) {
            case WORK:
            case PREP_TIME:
                schedule = new ArrayList();
                long now = ((Date) state.date).getTime();
                // The start moment is now minus elapsed. Elapsed -3000 at now 10000 gives 13000,
                // which is still ahead; elapsed 4000 gives 6000.
                long start = (now - ((Duration) state.elapsed).toLong(TimeUnit.MILLISECONDS));
                ConfigStore cfg = new ConfigStore();
                cfg.getWriter().setTyped(DefaultHelper.DEFAULT_HELPER, (Duration) state.activeTime, "mk7c");
                // Stores the later of start and now; toEvent measures the time that passed from
                // this moment.
                cfg.setTyped(FieldTypes.DATE_TYPE, new Date(Math.max(start, ((Date) state.date).getTime())), "krr1");

                // Only true in PREP_TIME, where elapsed is negative.
                if(start > now) {
                    schedule.add(
                        new TimerState(
                            TimerAction.ON_START,
                            AppUtilsKt.toPlainModel(this),
                            new DateTrigger(new Date(start)),
                            cfg
                        )
                    );
                }

                List steps = ((ResultCallback) entity).intervals;
                steps = steps != null ? steps : EmptyList.INSTANCE;
                int size = steps.size();

                for (int i = 0; i < size; ++i) {
                    List timers = ((ResultCallback) entity).intervals;
                    Checks.checkNotNull(timers);
                    // Each interval is an offset from the single start, not from the previous
                    // interval. Start 6000 plus 5000 gives 11000, which is scheduled when now is
                    // 10000; plus 3000 gives 9000, which is skipped.
                    long end = start + ((TimerRecord) timers.get(i)).time.toLong(TimeUnit.MILLISECONDS);
                    if(end > now) {
                        // Copied so each event gets its own index while sharing the time values.
                        ConfigStore stepCfg = cfg.copy();
                        stepCfg.setTyped(FieldTypes.STRING_TYPE, String.valueOf(i), "f0bq");
                        stepCfg.setTyped(FieldTypes.INT_TYPE, i, "e6ff");
                        schedule.add(
                            new TimerState(
                                TimerAction.ON_FINISH_INTERVAL,
                                AppUtilsKt.toPlainModel(this),
                                new DateTrigger(new Date(end)),
                                stepCfg
                            )
                        );
                    }
                }

                break;
            default:
                schedule = EmptyList.INSTANCE;
                break;
        }
        // Receives an empty list in any phase other than WORK or PREP_TIME.
        updateRecurrences(schedule);
    }

    public final boolean reset4() {
        Snapshot state = getSnapshot();
        // Any started phase can reset; only NONE is refused.
        if((TimerPhase) state.phase == TimerPhase.NONE) {
            return false;
        }
        ArgsBuilder.logDebug(Checks.getLogger(this), "RESET()");

        acquire();
        stopwatch.reset();
        // Follows the reset so the phase is NONE and the rebuilt schedule is empty.
        scheduleEvents();
        dispatchEvent(TimerAction.RESET, state, null);
        // A rule is built only when some active time was recorded. It reads getEvents before
        // clearData runs, so this order matters.
        if(((Duration) state.activeTime).compareDuration(Duration.ZERO) > 0) {
            TimerEntity rule = new TimerEntity(getId());
            rule.items = getEvents();
            rule.mode = Durations.normalize((Duration) state.activeTime);
            rule.enabled = true;
            addRule(rule);
        }
        clearData();
        release();

        return true;
    }

    public final boolean resume() {
        Snapshot state = getSnapshot();
        // Only the pause phase can resume.
        if((TimerPhase) state.phase != TimerPhase.Пауза) {
            return false;
        }
        ArgsBuilder.logDebug(Checks.getLogger(this), "RESUME()");

        acquire();
        stopwatch.resume((Date) state.date);
        scheduleEvents();
        dispatchEvent(TimerAction.RESUME, state, null);
        release();

        return true;
    }

    public final boolean start(Date targetDate) {
        Snapshot state = getSnapshot();
        if((TimerPhase) state.phase != TimerPhase.NONE) {
            return false;
        }
        ArgsBuilder.logDebug(Checks.getLogger(this), "START(" + (targetDate == null ? "null" : (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)).format(targetDate)) + ')');

        acquire();
        resetId();

        // With no target the timer starts at the snapshot moment.
        Date startingTime = (targetDate == null) ? (Date) state.date : targetDate;
        stopwatch.start(startingTime);
        scheduleEvents();
        // Re-taken at the original moment so the dispatched event reflects the newly started
        // stopwatch.
        state = snapshotAt((Date) state.date);
        if(targetDate == null || targetDate.compareTo((Date) state.date) <= 0) {
            dispatchEvent(TimerAction.START, state, null);
        }
        else {
            // A target 30 s ahead leaves elapsed at -30000 ms; unaryMinus makes it 30000, and that
            // formatted delay is recorded.
            dispatchEvent(TimerAction.DELAY, state, new FormattedDuration(Durations.normalize((Duration) state.elapsed).unaryMinus(), null).toString());
        }
        release();

        return true;
    }

    @Override
    public String getName() {
        return ((ResultCallback) entity).name;
    }

    @Override
    public boolean matchesCondition(timer.state.TimerState msg) {
        Checks.checkParameter(msg, "condition");
        TimerPhase phase = (TimerPhase) getSnapshot().phase;

        // WAITING covers both preparation and pause; any other condition is false.
        return switch (msg) {
            case INACTIVE -> phase == TimerPhase.NONE;
            case RUNNING -> phase == TimerPhase.WORK;
            case WAITING -> ((phase == TimerPhase.PREP_TIME) ||
                (phase == TimerPhase.Пауза));
            case ANY -> true;
            default -> false;
        };
    }

    @Override
    public void bind(ResourceCache cache) {
        acquire();
        // Each cache token is paired with a PropertyCallback indexed 0 to 4, all inside one
        // acquire/release bracket.
        cache.get(Defaults.FIRST_TOKEN, new PropertyCallback(this, 0));
        cache.get(Defaults.SECOND_TOKEN, new PropertyCallback(this, 1));
        cache.get(Defaults.THIRD_TOKEN, new PropertyCallback(this, 2));
        cache.get(Defaults.FOURTH_TOKEN, new PropertyCallback(this, 3));
        cache.get(Defaults.FIFTH_TOKEN, new PropertyCallback(this, 4));

        // Changed intervals require the pending events to be rebuilt.
        if(cache.containsAny(Defaults.FIFTH_TOKEN)) {
            scheduleEvents();
        }
        release();
    }

    @Override
    public Object clone() {
        // The new controller restores its stopwatch from the cloned entity's saved state.
        return new TimerController(((ResultCallback) entity).clone());
    }

    @Override
    public ArgbColor getStatus() {
        return ((ResultCallback) entity).color;
    }

    @Override
    public boolean allowsAction(timer.state.TimerAction act) {
        Checks.checkParameter(act, "action");

        return switch (act) {
            case START -> {
                TimerPhase phase = (TimerPhase) getSnapshot().phase;
                // START depends on the phase: it starts from NONE, resumes from pause, is refused
                // while running or preparing, and is false when the phase is null.
                yield phase == null ? false : switch (phase) {
                    case NONE -> start(null);
                    case WORK, PREP_TIME -> false;
                    case Пауза -> resume();
                };
            }
            case Пауза -> pause();
            case RESET -> reset4();
            default -> {
                // Any other action is logged and refused.
                ArgsBuilder.logWarning(Checks.getLogger(this), "Unsupported command: " + act.actionKey + "!");
                yield false;
            }
        };
    }

    @Override
    public Resource getIcon() {
        return ((ResultCallback) entity).icon;
    }

    @Override
    public List getConditions() {
        return ArgsBuilder.listOf(
            new timer.state.TimerState[] {
                timer.state.TimerState.INACTIVE,
                timer.state.TimerState.RUNNING,
                timer.state.TimerState.WAITING,
                timer.state.TimerState.ANY,
            }
        );
    }

    @Override
    public List getActions() {
        return ArgsBuilder.listOf(new timer.state.TimerAction[] { timer.state.TimerAction.START, timer.state.TimerAction.Пауза, timer.state.TimerAction.RESET });
    }
    
    @Override
    public void onDeactivate() {
        ((ResultCallback) entity).stopwatchState = stopwatch.toSnapshot();
        super.onDeactivate();
    }

    @Override
    public String toString() {
        Snapshot s = getSnapshot();
        // Elapsed time is only printed once the timer has started.
        return ((TimerPhase) s.phase != TimerPhase.NONE)
            ? (getClass().getSimpleName() + "(id: " + entity.getOrCreateId() + ", name: " + getName() + ", state: " + (TimerPhase) s.phase + ", pastTime: " + new FormattedDuration((Duration) s.elapsed, null) + ')')
            : (getClass().getSimpleName() + "(id: " + entity.getOrCreateId() + ", name: " + getName() + ')');
    }

    @Override
    public TimerEvent toEvent(EventRecord ev) {
        ConfigStore config = ev.extras;
        Duration remTime = (Duration) (config != null ? config.getTyped("mk7c", DefaultHelper.DEFAULT_HELPER) : null);
        if(remTime == null) {
            // Events stored without the active-time field produce no TimerEvent.
            return null;
        }

        Date start = (Date) (config != null ? config.getTyped("krr1", FieldTypes.DATE_TYPE) : null);
        // Without a stored start the event date is used, so the time that passed is zero.
        start = start != null ? start : ev.date;
        String details = (String) (config != null ? config.getTyped("f0bq", FieldTypes.STRING_TYPE) : null);
        long pastMs = ev.date.getTime() - start.getTime();
        // Total is the stored active time plus the time that passed since the stored start. Active
        // 4000 ms stored at 10000 and an event at 11000 give 5000 ms.
        Duration total = Durations.normalize(remTime.plus(new Duration(pastMs)));
        return new TimerEvent(ev.type, details, new FormattedDuration(total, null).toString(), ev.date);
    }
}
