/*
 * Runs a work/break interval timer whose progress lives in a TimerState entity and a Stopwatch.
 * intervalAt computes every snapshot from the stopwatch and from the entity's index, durations and
 * worked time. start, pause, resume, nextInterval and reset each read that snapshot and change the
 * stopwatch and entity between acquire and release. Each then calls scheduleFinish to hand a new
 * transition list to updateRecurrences, and postEvent to record the step. allowsAction routes
 * external commands to these methods, and matchesCondition tests the current state.
 */
package app.timer2;

import timer.model.TimerAction;
import androidx.datastore.preferences.protobuf.s1_2;
import cache.ResourceCache;
import app.callback.AlertConfig;
import color.ArgbColor;
import app.rd.FieldTypes;
import app.duration.DefaultHelper;
import app.duration.Duration;
import app.duration.Durations;
import app.duration.FormattedDuration;
import timer.model.DateTrigger;
import timer.model.EventRecord;
import timer.model.TimerEvent;
import app.helpers.AppUtilsKt;
import app.icons.Resource;
import collections.EmptyList;
import app.model4.SettingEntity;
import app.schedule.EventModel;
import sound.SoundConfig;
import stopwatch.Stopwatch;
import app.job.ArgsBuilder;
import app.rd.ConfigStore;
import timer4.BreakType;
import timer4.TimerContract;
import timer4.TimerDefaults;
import timer4.TimerSnapshot;
import util.Checks;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class TimerController extends EventModel implements TimerContract {

    /**
     * Times the current interval; whether it is started, ended or past its target decides which
     * state intervalAt reports.
     */
    public final Stopwatch calculator;

    public TimerController(TimerState state) {
        super(state);
        calculator = new Stopwatch();
        // The stopwatch is rebuilt from the persisted snapshot that onDeactivate writes.
        calculator.restore(((TimerState) entity).intervalState);
    }

    @Override
    public Resource getIcon() {
        return ((TimerState) entity).icon;
    }

    @Override
    public String getName() {
        return ((TimerState) entity).name;
    }

    @Override
    public ArgbColor getStatus() {
        return ((TimerState) entity).type;
    }

    public final AlertConfig getEndAlert() {
        SoundConfig sound = ((TimerState) entity).endSound;
        // A missing sound falls back to AlertConfig.DEFAULT rather than returning null;
        // getStartAlert does the same.
        return sound != null ? sound.build() : AlertConfig.DEFAULT;
    }

    public final AlertConfig getStartAlert() {
        SoundConfig sound = ((TimerState) entity).startSound;
        return sound != null ? sound.build() : AlertConfig.DEFAULT;
    }

    @Override
    public void bind(ResourceCache it) {
        // The setters and the optional scheduleFinish run between acquire and release, as every
        // mutating command here does.
        this.acquire();
        it.get(TimerDefaults.WORK_DURATION, new StateSetter(this, 0));
        it.get(TimerDefaults.BREAK_DURATION, new StateSetter(this, 1));
        it.get(TimerDefaults.LONG_BREAK_DURATION, new StateSetter(this, 2));
        it.get(TimerDefaults.IDLE_STATE, new StateSetter(this, 3));
        it.get(TimerDefaults.WORK_STATE, new StateSetter(this, 4));
        it.get(TimerDefaults.BREAK_STATE, new StateSetter(this, 5));
        it.get(TimerDefaults.LONG_BREAK_STATE, new StateSetter(this, 6));
        it.get(TimerDefaults.PAUSE_STATE, new StateSetter(this, 7));
        it.get(TimerDefaults.WAIT_STATE, new StateSetter(this, 8));

        // The finish trigger is recomputed from the current snapshot only when containsAny reports
        // one of these four keys.
        if (it.containsAny(TimerDefaults.IDLE_STATE, TimerDefaults.WORK_STATE, TimerDefaults.BREAK_STATE, TimerDefaults.LONG_BREAK_STATE))
            scheduleFinish();

        this.release();
    }

    @Override
    public boolean allowsAction(timer.state.TimerAction action) {
        boolean success = false;

        // Action ordinal 0 depends on the current state: state ordinal 0 starts, 2 advances to the
        // next interval, 3 resumes, and 1 leaves the result false. Action 1 pauses and action 2
        // resets; any other action is logged and returns false.
        switch (action.ordinal()) {
            case 0:
                switch (currentInterval().state.ordinal()) {
                    case 0:
                        success = start();
                        break;
                    case 1:
                        break;
                    case 2:
                        success = nextInterval();
                        break;
                    case 3:
                        success = resume();
                        break;
                    default:
                        throw new s1_2(0);
                }
                break;
            case 1:
                success = pause();
                break;
            case 2:
                success = reset();
                break;
            default:
                ArgsBuilder.warn(Checks.tagOf(this), "Unsupported command: " + action.actionKey + "!");
        }

        return success;
    }

    @Override
    public boolean matchesCondition(timer.state.TimerState condition) {
        var state = currentInterval().state;

        boolean success = false;
        // Condition 0 matches only NONE, 1 only WORK, 2 either WAIT or Пауза; 3 never matches and
        // 4 always does.
        return switch (condition.ordinal()) {
            case 0 -> {
                if (state != timer4.TimerState.NONE) yield success; else yield true;
            }

            case 1 -> {
                if (state != timer4.TimerState.WORK) yield success; else yield true;
            }

            case 2 -> {
                if (state != timer4.TimerState.WAIT && state != timer4.TimerState.Пауза) yield success; else yield true;
            }

            case 3 -> success;
            case 4 -> true;
            default -> throw new s1_2(0);
        };
    }

    public final boolean start() {
        var interval = currentInterval();
        var timer = this;

        // A work duration of zero or less blocks starting, because such a timer could never leave
        // its first interval meaningfully.
        if (interval.state == timer4.TimerState.NONE &&
                ((TimerState) entity).workDuration.compareDuration(Duration.ZERO) > 0
        ) {
            ArgsBuilder.debug(Checks.tagOf(timer), "START()");
            // Index 1 is odd, so intervalTypeAt reports a work phase; workedTime is cleared
            // because a new cycle begins.
            timer.acquire();
            ((TimerState) timer.entity).intervalIndex = 1;
            ((TimerState) timer.entity).workedTime = Duration.ZERO;

            timer.resetId();
            var calc = timer.calculator;
            calc.start(interval.date);

            // Called after calc.start, so the snapshot it reads is running with elapsed time below
            // the positive work duration, and a finish transition is built.
            timer.scheduleFinish();
            timer.postEvent(TimerAction.START_INTERVAL, interval, labelFor(BreakType.WORK));
            timer.release();
            return true;
        }

        return false;
    }

    public final boolean resume() {
        var s = currentInterval();
        var timer = this;

        if (s.state == timer4.TimerState.Пауза) {
            ArgsBuilder.debug(Checks.tagOf(timer), "RESUME()");
            timer.acquire();
            // The stopwatch resumes at the snapshot date, which is lastNotifyTime when that is
            // set, so timing matches the snapshot just read.
            timer.calculator.resume(s.date);
            timer.scheduleFinish();

            var type = labelFor(s.phase);
            timer.postEvent(TimerAction.RESUME, s, type);
            timer.release();
            return true;
        }

        return false;
    }

    public final boolean pause() {
        var s = currentInterval();
        var timer = this;

        if (s.state == timer4.TimerState.WORK) {
            ArgsBuilder.debug(Checks.tagOf(timer), "PAUSE()");
            timer.acquire();
            timer.calculator.stop(s.date);
            // After stopping, the snapshot is no longer in the running state, so scheduleFinish
            // passes an empty transition list.
            timer.scheduleFinish();

            var type = labelFor(s.phase);
            timer.postEvent(TimerAction.Пауза, s, type);
            timer.release();
            return true;
        }

        return false;
    }

    public final boolean nextInterval() {
        var s = currentInterval();
        var timer = this;
        final var WORK_STATE = timer4.TimerState.WORK;
        // NONE cannot advance; only the running, paused and waiting states reach the transition
        // below.
        if (s.state != WORK_STATE && s.state != timer4.TimerState.Пауза && s.state != timer4.TimerState.WAIT)
            return false;

        ArgsBuilder.debug(Checks.tagOf(timer), "NEXT_INTERVAL()");
        timer.acquire();
        var target = (TimerState) timer.entity;
        var calc = timer.calculator;

        // Leaving a break closes the cycle; leaving a work interval only adds to the worked time.
        boolean endOfCycle;
        switch (s.state.ordinal()) {
            case 1:
            case 3:
                endOfCycle = s.phase != BreakType.WORK;
                break;

            // In WAIT the snapshot's phase is already the upcoming one, so an upcoming WORK phase
            // means a break has just ended.
            case 2:
                endOfCycle = s.phase == BreakType.WORK;
                break;

            default:
                ArgsBuilder.fail("l2wt, " + s.state);
                throw null;
        }

        if (endOfCycle) {
            // Resetting first makes scheduleFinish see a stopped timer and pass an empty list;
            // sendNotification reads getEvents() and runs before clearData.
            calc.reset();
            timer.scheduleFinish();
            timer.sendNotification(s.breakInterval);
            timer.clearData();

            target.intervalIndex++;
            target.workedTime = Duration.ZERO;

            timer.resetId();
        } else {
            target.intervalIndex++;
            // Leaving a work interval adds the snapshot's breakInterval to workedTime; intervalAt
            // later adds live elapsed time on top of this sum.
            target.workedTime = target.workedTime.plus(s.breakInterval);
            calc.reset();
        }

        // Both branches restart the stopwatch at the snapshot date, and the posted event uses a
        // snapshot taken at that same instant.
        calc.start(s.date);
        timer.scheduleFinish();

        var interval = timer.intervalAt(s.date);
        timer.postEvent(TimerAction.START_INTERVAL, interval, labelFor(interval.phase));
        timer.release();
        return true;
    }

    public final boolean reset() {
        TimerSnapshot s;
        if (((s = currentInterval()).state == timer4.TimerState.NONE)) {
            return false;
        }

        ArgsBuilder.debug(Checks.tagOf(this), "RESET()");
        acquire();
        calculator.reset();
        scheduleFinish();

        // The RESET event carries the snapshot taken before the stopwatch was reset, with a null
        // category.
        postEvent(TimerAction.RESET, s, null);
        sendNotification(s.breakInterval);
        clearData();
        release();
        return true;
    }

    public final void sendNotification(Duration i) {
        // Durations of zero or less produce no rule. Example: with workDuration 25 min, a 30 min
        // value gives an enabled rule and a 10 min value a disabled one.
        if (i.compareDuration(Duration.ZERO) <= 0) {
            return;
        }

        var event = new SettingEntity(getId());
        event.items = getEvents();
        event.mode = Durations.roundDuration(i);
        event.enabled = i.compareDuration(((TimerState) entity).workDuration) >= 0;
        addRule(event);
    }

    public final void scheduleFinish() {
        List transitions;
        var s = currentInterval();
        // Only state ordinal 1 builds a finish transition; ordinals 0, 2 and 3 pass an empty list,
        // and any other ordinal throws.
        switch (s.state.ordinal()) {
            case 0:
            case 2:
            case 3:
                transitions = EmptyList.INSTANCE;
                break;

            case 1:
                transitions = new ArrayList<timer.model.TimerState>();
                // Example: a date of 10:00:00 with workInterval plus longBreakInterval of 5 min
                // and an intervalTime of 25 min gives a start of 09:55:00 and an end of 10:20:00.
                // That end is after the date, so a transition is added.
                var start = s.date.getTime() - s.workInterval.plus(s.longBreakInterval).toLong(TimeUnit.MILLISECONDS);
                var end = (long) s.intervalTime.toUnit(TimeUnit.MILLISECONDS) + start;
                if (end > s.date.getTime()) {
                    var extras = new ConfigStore();
                    // The extras use the same keys, n3eg and p2ks, that postEvent writes and
                    // toEvent reads back.
                    extras.getWriter().setTyped(DefaultHelper.DEFAULT_HELPER, ((TimerState) entity).workDuration, "n3eg");
                    extras.setTyped(FieldTypes.STRING_TYPE, labelFor(s.phase), "p2ks");
                    transitions.add(new timer.model.TimerState(TimerAction.ON_FINISH_INTERVAL,
                            AppUtilsKt.toPlainModel(this),
                            new DateTrigger(new Date(end)),
                            extras
                    ));
                }
                break;

            default:
                throw new s1_2(0);
        }

        updateRecurrences(transitions);
    }

    public final TimerSnapshot intervalAt(Date date) {
        var calc = this.calculator;
        // An unstarted stopwatch means no run is in progress, whatever index the entity still
        // holds.
        if (!calc.isStarted()) {
            return new TimerSnapshot(date, timer4.TimerState.NONE,
                    0,
                    BreakType.WORK,
                    durationOf(BreakType.WORK),
                    Duration.ZERO, Duration.ZERO, Duration.ZERO);
        }

        var state = (TimerState) entity;
        // intervalIdx is one ahead of the stored index, and halving it gives the interval number.
        // Example: index 1 (work) and index 2 (the break after it) both report 1, and index 3
        // reports 2.
        var intervalIdx = state.intervalIndex + 1;
        var enity = this.calculator;
        var phase = intervalTypeAt(state.intervalIndex);
        var targetInterval = durationOf(phase);
        var workInterval = enity.currentElapsed(date);
        // Only a work phase adds live elapsed time, and the sum is capped at workDuration.
        // Example: 20 min worked plus 10 min elapsed, with a 25 min work duration, gives 25 min.
        var intervalTime = state.workedTime.plus(phase == BreakType.WORK ? workInterval : Duration.ZERO);
        Duration max = state.workDuration;
        if (intervalTime.compareDuration(max) > 0) intervalTime = max;

        // A stopped stopwatch is checked before the overrun, so a paused interval reports Пауза
        // even past its target.
        if (enity.isEnded()) {
            return new TimerSnapshot(date, timer4.TimerState.Пауза, intervalIdx / 2,
                    phase,
                    durationOf(phase),
                    workInterval,
                    intervalTime,
                    Duration.ZERO);
        }

        // When elapsed reaches the target, the snapshot describes the upcoming phase and carries
        // the overrun, elapsed minus target. The stored index stays unchanged until nextInterval
        // advances it.
        if (workInterval.compareDuration(targetInterval) >= 0) {
            return new TimerSnapshot(date, timer4.TimerState.WAIT,
                    (state.intervalIndex + 2) / 2,
                    intervalTypeAt(intervalIdx),
                    durationOf(intervalTypeAt(intervalIdx)),
                    Duration.ZERO,
                    intervalTime,
                    workInterval.minus(targetInterval));
        }

        return new TimerSnapshot(date, timer4.TimerState.WORK,
                intervalIdx / 2,
                phase,
                durationOf(phase),
                workInterval,
                intervalTime,
                Duration.ZERO);
    }

    public final Duration durationOf(BreakType type) {
        var state = (TimerState) entity;
        return switch (type.ordinal()) {
            case 0 -> state.workDuration;
            case 1 -> state.breakDuration;
            case 2 -> state.longBreakDuration;
            default -> throw new s1_2(0);
        };
    }

    public final TimerSnapshot currentInterval() {
        Long lastNotifyTime = AppUtilsKt.lastNotifyTime;
        // When lastNotifyTime is set it pins the snapshot to that instant instead of the system
        // clock.
        return intervalAt(new Date(lastNotifyTime != null ? lastNotifyTime : System.currentTimeMillis()));
    }

    public final BreakType intervalTypeAt(int i) {
        BreakType phase;
        var state = (TimerState) entity;

        // Example with longBreakInterval 4: indexes 1, 3, 5 and 7 are work, 2, 4 and 6 are breaks,
        // and 8 is a long break because 8 % (4 * 2) == 0. The > 0 test keeps a count of 0 from
        // causing a modulo by zero.
        if (i % 2 == 1)
            phase = BreakType.WORK;
        else if (
                state.longBreakInterval > 0 &&
                        i % (state.longBreakInterval * 2) == 0
        )
            phase = BreakType.LONG_BREAK;
        else
            phase = BreakType.BREAK;

        return phase;
    }

    public final String describeIntervals() {
        var it = (TimerState) entity;
        return "(" + new FormattedDuration(it.workDuration, null) +
                ", " + new FormattedDuration(it.breakDuration, null) +
                ", " + it.longBreakInterval +
                ", " + new FormattedDuration(it.longBreakDuration, null) +
                ")";
    }

    @Override
    public String toString() {
        var s = currentInterval();
        var timer = this;
        if (s.state == timer4.TimerState.NONE)
            return TimerController.class.getSimpleName() + "(id: " + timer.entity.getOrCreateId() +
                    ", name: " + getName() + ", items: " + describeIntervals() + ")";
        return TimerController.class.getSimpleName() + "(id: " + timer.entity.getOrCreateId() + ", name: " + getName() + ", items: " + describeIntervals() + ", state: " + s.state +
                ", workedTime: " + new FormattedDuration(s.breakInterval, null) + ")";
    }

    @Override
    public TimerEvent toEvent(EventRecord it) {
        TimerAction type = it.type;
        // Action types the lookup table marks as 1 yield no event. Any other type also yields null
        // unless a duration is stored under n3eg.
        switch (EnumSwitchMap.$EnumSwitchMapping$0[type.ordinal()]) {
            case 1:
                return null;
            default:
                Duration worked = (Duration) (it.extras != null ? it.extras.getTyped("n3eg", DefaultHelper.DEFAULT_HELPER) : null);
                if (worked == null) {
                    return null;
                }
                String category = (String) (it.extras != null ? it.extras.getTyped("p2ks", FieldTypes.STRING_TYPE) : null);
                Duration rounded = Durations.roundDuration(worked);
                return new TimerEvent(type, category, new FormattedDuration(rounded, null).toString(), it.date);
        }
    }

    @Override
    public Object clone() {
        // The clone's stopwatch is restored from intervalState, which this class writes only in
        // onDeactivate, not from the live calculator.
        return new TimerController(((TimerState) entity).clone());
    }

    @Override
    public void onDeactivate() {
        ((TimerState) entity).intervalState = calculator.toSnapshot();
        super.onDeactivate();
    }

    @Override
    public List getActions() {
        return ArgsBuilder.toList(new timer.state.TimerAction[]{timer.state.TimerAction.START, timer.state.TimerAction.Пауза, timer.state.TimerAction.RESET});
    }

    @Override
    public List getConditions() {
        return ArgsBuilder.toList(new timer.state.TimerState[]{timer.state.TimerState.INACTIVE, timer.state.TimerState.RUNNING, timer.state.TimerState.WAITING, timer.state.TimerState.ANY});
    }

    public final void postEvent(TimerAction action, TimerSnapshot s, String category) {
        var r = new EventRecord(action, s.date, null);
        // Both fields use the keys that toEvent reads back; the null category sent by reset is
        // written as given.
        r.addField(DefaultHelper.DEFAULT_HELPER, s.breakInterval, "n3eg");
        r.addField(FieldTypes.STRING_TYPE, category, "p2ks");
        addEvent(r);
    }

    public static String labelFor(BreakType breakType) {
        // BREAK and LONG_BREAK both get the label Break.
        return (breakType == BreakType.WORK) ? "Work" : "Break";
    }
}
