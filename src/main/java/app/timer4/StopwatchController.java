/*
 * Stopwatch timer model. Each command first reads the tracker's state at one instant and checks
 * that the command is allowed from that state. It then changes the tracker and the TimerState and
 * publishes an event dated at that reading. The tracker is rebuilt from the stored timeline when
 * the controller is created and written back to it on deactivation. allowsAction maps generic
 * actions onto start, pause, resume, lap and reset, and matchesCondition tests the current state
 * against five conditions.
 */
package app.timer4;

import androidx.datastore.preferences.protobuf.s1_2;

import app.duration.Duration;
import app.duration.DurationFormatter;
import app.duration.DefaultHelper;
import app.duration.FormattedDuration;
import app.duration.TimeUnit2;
import app.entity.StateReading;
import app.helpers.AppUtilsKt;
import app.icons.Resource;
import app.model4.ListEntity;
import app.rd.ConfigStore;
import app.rd.FieldTypes;
import app.schedule.EventModel;
import app.work.StateConstants;
import app.work.WorkState;
import app.work.WorkStateContract;
import cache.ResourceCache;
import collections.EmptyList;
import collections.ListUtils;
import color.ArgbColor;
import logging.LogUtils;
import stopwatch.Stopwatch;
import timer.model.EventRecord;
import timer.model.TimerEvent;
import timer.state.TimerAction;
import util.Checks;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Drives a TimerState through its work states using the tracker. Each transition runs inside
 * acquire/release and publishes an event.
 */
public final class StopwatchController extends EventModel implements WorkStateContract {
    /**
     * The tracker's state alone decides NONE versus started, so it has to be restored before any
     * reading is taken.
     */
    public final Stopwatch tracker = new Stopwatch();

    /**
     * Units from largest to smallest, handed to the formatter when toEvent turns an elapsed
     * duration into text.
     */
    public static final TimeUnit2[] UNITS = {
            TimeUnit2.DAY,
            TimeUnit2.HOUR,
            TimeUnit2.MINUTE,
            TimeUnit2.SECOND,
            TimeUnit2.MILLISECOND
    };

    public StopwatchController(TimerState state) {
        super(state);
        // Restoring here lets a controller built from a saved TimerState continue the timeline
        // that onDeactivate recorded.
        this.tracker.restore(((TimerState) this.entity).timeline);
    }

    /**
     * Elapsed time is stored under "pm3v" and a null string under "spl6". toEvent reads the same
     * two keys back, so the keys here and there must stay in step.
     */
    public static void publishEvent(StopwatchController controller, timer.model.TimerAction type, StateReading reading) {
        EventRecord event = new EventRecord(type, (Date) reading.date, null);
        event.addField(DefaultHelper.DEFAULT_HELPER, (Duration) reading.elapsed, "pm3v");
        event.addField(FieldTypes.STRING_TYPE, null, "spl6");
        controller.addEvent(event);
    }

    /**
     * Returns an empty list when no laps were recorded, so callers and lap() can treat null as
     * empty.
     */
    public final List<Duration> getLaps() {
        List<Duration> laps = ((TimerState) this.entity).laps;
        return laps == null ? EmptyList.INSTANCE : laps;
    }

    /**
     * Uses AppUtilsKt.lastNotifyTime when it is set, which pins readings to that instant;
     * otherwise it uses the wall clock.
     */
    public final StateReading getCurrentState() {
        Long lastNotifyTime;
        return this.stateAt(new Date((lastNotifyTime = AppUtilsKt.lastNotifyTime) != null ? lastNotifyTime.longValue() : System.currentTimeMillis()));
    }

    /**
     * If the tracker is not started, the reading is NONE with zero elapsed. If it is started and
     * ended, the state is COMPLETE when the completed flag is set and Пауза otherwise. If it is
     * started and not ended, the state is WORK.
     */
    public final StateReading stateAt(Date date) {
        WorkState state;
        Duration elapsed;
        Checks.checkParameterIsNotNull(date, "date");
        if (!this.tracker.isStarted()) {
            return new StateReading(date, WorkState.NONE, Duration.ZERO);
        } else {
            elapsed = this.tracker.currentElapsed(date);
            if (this.tracker.isEnded()) {
                state = ((TimerState) this.entity).completed ? WorkState.COMPLETE : WorkState.Пауза;
            } else {
                state = WorkState.WORK;
            }

            return new StateReading(date, state, elapsed);
        }
    }

    /**
     * Allowed from any state but NONE; otherwise it returns false and changes nothing.
     */
    public final boolean reset() {
        StateReading reading = this.getCurrentState();
        if ((WorkState) reading.state == WorkState.NONE) {
            return false;
        } else {
            LogUtils.debug(Checks.tagOf(this), "RESET()");
            this.acquire();
            this.tracker.reset();
            // The RESET event carries the elapsed time read before the tracker was reset.
            publishEvent(this, timer.model.TimerAction.RESET, reading);
            // When laps exist, the events and laps are packed into a ListEntity and added as a
            // rule before clearData runs.
            if (!((Collection) this.getLaps()).isEmpty()) {
                ListEntity list = new ListEntity(this.getId());
                list.items = this.getEvents();
                list.values = this.getLaps();
                this.addRule(list);
            }

            this.clearData();
            this.release();
            return true;
        }
    }

    /**
     * Laps hold the total elapsed time at the moment of the lap, not the time since the previous
     * lap: laps [1:00] with 2:30 elapsed become [1:00, 2:30].
     */
    public final boolean lap() {
        StateReading reading = this.getCurrentState();
        if ((WorkState) reading.state == WorkState.NONE) {
            return false;
        } else {
            LogUtils.debug(Checks.tagOf(this), "LAP()");
            this.acquire();
            ((TimerState) this.entity).laps = ListUtils.plus((Collection) this.getLaps(), (Duration) reading.elapsed);
            publishEvent(this, timer.model.TimerAction.LAP, reading);
            this.release();
            return true;
        }
    }

    /**
     * Only allowed from WORK. The tracker stops at the reading's date, so the published event and
     * the stop point share one instant.
     */
    public final boolean pause() {
        StateReading reading = this.getCurrentState();
        if ((WorkState) reading.state != WorkState.WORK) {
            return false;
        } else {
            LogUtils.debug(Checks.tagOf(this), "PAUSE()");
            this.acquire();
            Date date = (Date) reading.date;
            this.tracker.stop(date);
            publishEvent(this, timer.model.TimerAction.Пауза, reading);
            this.release();
            return true;
        }
    }

    /**
     * Only allowed from Пауза; the tracker resumes at the reading's date.
     */
    public final boolean resume() {
        StateReading reading = this.getCurrentState();
        if ((WorkState) reading.state != WorkState.Пауза) {
            return false;
        } else {
            LogUtils.debug(Checks.tagOf(this), "RESUME()");
            this.acquire();
            Date date = (Date) reading.date;
            this.tracker.resume(date);
            publishEvent(this, timer.model.TimerAction.RESUME, reading);
            this.release();
            return true;
        }
    }

    /**
     * Only allowed from NONE. It clears the laps and the completed flag and calls resetId before
     * the tracker starts.
     */
    public final boolean start() {
        StateReading reading = this.getCurrentState();
        if ((WorkState) reading.state != WorkState.NONE) {
            return false;
        } else {
            LogUtils.debug(Checks.tagOf(this), "START()");
            this.acquire();
            TimerState state = (TimerState) this.entity;
            state.laps = null;
            state.completed = false;
            this.resetId();
            Date date = (Date) reading.date;
            this.tracker.start(date);
            // The event uses a fresh reading at the same date, taken after the tracker has
            // started, rather than the earlier NONE reading with zero elapsed.
            StateReading next = this.stateAt((Date) reading.date);
            publishEvent(this, timer.model.TimerAction.START, next);
            this.release();
            return true;
        }
    }

    @Override
    public final String getName() {
        return ((TimerState) this.entity).name;
    }

    /**
     * Condition ordinal 4 matches every state, and an ordinal outside 0 to 4 throws.
     */
    @Override
    public final boolean matchesCondition(timer.state.TimerState condition) {
        Checks.checkParameterIsNotNull(condition, "condition");
        WorkState state = (WorkState) this.getCurrentState().state;
        boolean matches;
        // Conditions in declaration order: inactive, running, waiting, completed, any
        switch (condition.ordinal()) {
            case 0:
                matches = state == WorkState.NONE;
                break;
            case 1:
                matches = state == WorkState.WORK;
                break;
            case 2:
                matches = state == WorkState.Пауза;
                break;
            case 3:
                matches = state == WorkState.COMPLETE;
                break;
            case 4:
                matches = true;
                break;
            default:
                throw new s1_2(0);
        }

        return matches;
    }

    /**
     * Registers one StateUpdater per setting with the cache, index 0 for color, 1 for name and 2
     * for icon, all inside a single acquire/release pair.
     */
    @Override
    public final void bind(ResourceCache cache) {
        this.acquire();
        cache.get(StateConstants.COLOR, new StateUpdater(this, 0));
        cache.get(StateConstants.NAME, new StateUpdater(this, 1));
        cache.get(StateConstants.ICON, new StateUpdater(this, 2));
        this.release();
    }

    /**
     * The TimerState is cloned first, so the new controller restores its tracker from the copy's
     * stored timeline, not from this controller's live tracker.
     */
    @Override
    public final Object clone() {
        return new StopwatchController(((TimerState) this.entity).clone());
    }

    @Override
    public final ArgbColor getStatus() {
        return ((TimerState) this.entity).color;
    }

    /**
     * Runs the action and returns whether it took effect. Action ordinals 0, 1, 2 and 4 lead to
     * the start group, pause, reset and lap; any other ordinal logs a warning and returns false.
     */
    @Override
    public final boolean allowsAction(TimerAction action) {
        Checks.checkParameterIsNotNull(action, "action");
        boolean handled = false;
        switch (action.ordinal()) {
            case 0:
                // Start, resume or restart depending on the current state
                switch (((WorkState) this.getCurrentState().state).ordinal()) {
                    // State ordinal 0 starts, 1 does nothing, 2 resumes, and 3 resets first and
                    // then tries start, which needs a NONE reading.
                    case 0:
                        handled = this.start();
                        break;
                    case 1:
                        handled = false;
                        break;
                    case 2:
                        handled = this.resume();
                        break;
                    case 3:
                        this.reset();
                        handled = this.start();
                        break;
                    default:
                        throw new s1_2(0);
                }
                break;
            case 4:
                handled = this.lap();
                break;
            case 1:
                handled = this.pause();
                break;
            case 2:
                handled = this.reset();
                break;
            default:
                LogUtils.warn(Checks.tagOf(this), "Unsupported command: " + action.actionKey + '!');
        }

        return handled;
    }

    @Override
    public final Resource getIcon() {
        return ((TimerState) this.entity).icon;
    }

    @Override
    public final List<timer.state.TimerState> getConditions() {
        return LogUtils.listOf(new timer.state.TimerState[]{timer.state.TimerState.INACTIVE, timer.state.TimerState.RUNNING, timer.state.TimerState.WAITING, timer.state.TimerState.COMPLETED, timer.state.TimerState.ANY});
    }

    /**
     * Only four actions are offered; resume and restart are reached through START in allowsAction.
     */
    @Override
    public final List<TimerAction> getActions() {
        return LogUtils.listOf(new TimerAction[]{TimerAction.START, TimerAction.LAP, TimerAction.Пауза, TimerAction.RESET});
    }

    /**
     * Saves the tracker into the timeline before the superclass deactivates, so a later
     * constructor call can restore it.
     */
    @Override
    public final void onDeactivate() {
        ((TimerState) this.entity).timeline = this.tracker.toSnapshot();
        super.onDeactivate();
    }

    /**
     * An idle timer shows only its id and name; otherwise its state and formatted elapsed time are
     * appended.
     */
    @Override
    public final String toString() {
        StateReading snap = this.getCurrentState();
        return (WorkState) snap.state == WorkState.NONE ?
                (new StringBuilder()).append(StopwatchController.class.getSimpleName()).append("(id: ").append(this.entity.getOrCreateId()).append(", name: ").append(this.getName()).append(")").toString() :
                (new StringBuilder()).append(StopwatchController.class.getSimpleName()).append("(id: ").append(this.entity.getOrCreateId()).append(", name: ").append(this.getName()).append(", state: ").append((WorkState) snap.state).append(", pastTime: ").append(new FormattedDuration((Duration) snap.elapsed, null)).append(")").toString();
    }

    /**
     * Returns null when the record has no extras or no elapsed value under "pm3v"; the "spl6" text
     * may itself be null.
     */
    @Override
    public final TimerEvent toEvent(EventRecord record) {
        ConfigStore extras = record.extras;
        Duration elapsed = extras != null ? (Duration) extras.getTyped("pm3v", DefaultHelper.DEFAULT_HELPER) : null;
        return elapsed == null ? null : new TimerEvent(record.type,
                record.extras != null ? (String) record.extras.getTyped("spl6", FieldTypes.STRING_TYPE) : null,
                DurationFormatter.DEFAULT.format(elapsed, UNITS), record.date);
    }
}
