/*
 * Derives every timer reading from a Stopwatch plus the entity's duration, pastTime and remaining
 * fields. snapshotAt turns these into a CountdownStatePair whose state decides which actions are
 * allowed. Actions such as start, pause, resume, addTime and reset call scheduleEvents after
 * changing the tracker; it takes its own fresh snapshot, so the start, finish and finalize
 * triggers follow the new state. Property edits arrive through applyChanges and applyDefaults,
 * which route each value to a TimerStateSetter kind. Logged EventRecords carry the total time and
 * a message under keys that toEvent reads back to build display events.
 */
package app.timer3;

import androidx.datastore.preferences.protobuf.s1_2;

import app.callback.AlertConfig;
import app.desktop.RecordSnapshot;

import color.ArgbColor;

import app.duration.DefaultHelper;
import app.duration.Duration;
import app.duration.Durations;
import app.duration.DurationFormat;
import app.duration.FormattedDuration;

import app.helpers.AppUtilsKt;

import app.icons.Resource;

import app.job.ArgsBuilder;

import app.progress.GroupConstants;
import app.progress.ProgressApi;
import app.progress.ProgressState;

import app.rd.ConfigStore;
import app.rd.FieldTypes;

import app.schedule.EventModel;

import sound.SoundConfig;

import cache.ResourceCache;

import collections.EmptyList;

import countdown.CountdownStatePair;

import app.model4.TimerEntity;

import model.Task;

import stopwatch.Stopwatch;

import timer.model.DateTrigger;
import timer.model.EventRecord;
import timer.model.TimerAction;
import timer.model.TimerEvent;

import events.Token;

import registry.EnumRegistry;

import util.Checks;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Countdown timer over a persisted TimerState. Each action takes one snapshot and checks its
 * state. It then mutates between acquire and release, reschedules and logs.
 */
public final class TimerController extends EventModel implements ProgressApi {
    /**
     * Every snapshot reads its elapsed time and its started and ended flags from this tracker, so
     * the tracker alone decides between NONE, Пауза and the running states.
     */
    public final Stopwatch tracker = new Stopwatch();

    public TimerController(TimerState state) {
        super(state);
        // Tracker starts from the last saved progress. Only onDeactivate() writes the live tracker back.
        this.tracker.restore(((TimerState) this.entity).progress);
    }

    /**
     * Always passes the entity's current duration as the target, so a snapshot taken after setTime
     * already measures elapsed time against the new value.
     */
    public static final CountdownStatePair newSnapshot(Date date, TimerController controller, ProgressState progressState, Duration elapsed, Duration totalTime) {
        return new CountdownStatePair(date, progressState, ((TimerState) controller.entity).duration, elapsed, totalTime);
    }

    /**
     * Only WORK, Пауза and COMPLETE accept a change. A negative duration shortens the timer and is
     * logged as DECREASE, with its absolute value as the text.
     */
    public final boolean addTime(Duration duration) {
        Checks.checkNotNull(duration, "time");
        CountdownStatePair currentSnapshot = currentSnapshot();
        ProgressState state = (ProgressState) currentSnapshot.state;
        if (state != ProgressState.WORK && state != ProgressState.Пауза && state != ProgressState.COMPLETE) {
            return false;
        }
        ArgsBuilder.log(Checks.tagOf(this), "ADD_TIME(" + duration + ')');
        acquire();
        TimerState timerState = (TimerState) this.entity;
        // pastTime keeps the total from before the change, so snapshotAt, which floors its total
        // at pastTime, never reports less than was seen here.
        timerState.pastTime = (Duration) currentSnapshot.totalTime;
        Duration duration2;
        // Past the target (elapsed 12 min of 10, adding 5): newElapsed is 10 − 5 = 5 min,
        // remaining becomes total − 5 min, and the tracker shifts by 5 − 12 = −7 min. Otherwise
        // (elapsed 4 of 10, adding 2): remaining grows by 2 and the tracker shifts by −2 min.
        if (((Duration) currentSnapshot.pivotTime).compareDuration((Duration) currentSnapshot.startTime) > 0) {
            Duration newElapsed = ((Duration) currentSnapshot.startTime).minus(duration);
            timerState.remaining = ((Duration) currentSnapshot.totalTime).minus(newElapsed);
            duration2 = newElapsed.minus((Duration) currentSnapshot.pivotTime);
        } else {
            timerState.remaining = timerState.remaining.plus(duration);
            duration2 = duration.unaryMinus();
        }
        this.tracker.addDuration(duration2);
        // Must run after the tracker shift, because scheduleEvents takes its own snapshot.
        scheduleEvents();
        logEvent(duration.compareDuration(Duration.ZERO) < 0 ? TimerAction.DECREASE : TimerAction.INCREASE, currentSnapshot, new FormattedDuration(new Duration(Math.abs(duration.millis)), null).toString());
        release();
        return true;
    }

    /**
     * The rule's total is floored at five seconds, then one second is added: a 2 s alert gives 6 s
     * and a 30 s alert gives 31 s. snapshotAt and scheduleEvents both add this past the target to
     * decide OVER_COMPLETE and the ON_FINALIZE time.
     */
    public final Duration getFinalizeTime() {
        TimeUnit unit = TimeUnit.SECONDS;
        return ((Duration) Checks.atLeast(getRule().totalDuration(), new Duration(5, unit))).plus(new Duration(1, unit));
    }

    public final AlertConfig getRule() {
        SoundConfig repeatRule = ((TimerState) this.entity).repeatRule;
        return repeatRule != null ? repeatRule.build() : AlertConfig.EMPTY;
    }

    public final DurationFormat getRingtone() {
        DurationFormat ringtone = ((TimerState) this.entity).ringtone;
        if (ringtone == null) {
            return DurationFormat.DEFAULT;
        }
        return ringtone;
    }

    public final CountdownStatePair currentSnapshot() {
        // A non-null AppUtilsKt.lastNotifyTime pins the snapshot to that instant instead of the
        // wall clock.
        Long lastNotifyTime = AppUtilsKt.lastNotifyTime;
        return snapshotAt(new Date(lastNotifyTime != null ? lastNotifyTime.longValue() : System.currentTimeMillis()));
    }

    public final CountdownStatePair snapshotAt(Date date) {
        Checks.checkNotNull(date, "date");
        if (!this.tracker.isStarted()) {
            Duration zero = Duration.ZERO;
            return newSnapshot(date, this, ProgressState.NONE, zero, zero);
        }
        Task task = this.entity;
        Duration duration = ((TimerState) task).duration;
        Duration currentElapsed = this.tracker.currentElapsed(date);
        // An ended tracker is Пауза whatever its elapsed time. Otherwise reaching the duration is
        // COMPLETE, and it becomes OVER_COMPLETE once overrun is allowed and elapsed reaches
        // duration plus getFinalizeTime (10 min target, 6 s finalize: 10:03 is COMPLETE, 10:06 is
        // OVER_COMPLETE). Below the duration it is WORK.
        if (this.tracker.isEnded()) {
            return newSnapshot(date, this, ProgressState.Пауза, currentElapsed, (Duration) Checks.atLeast(((TimerState) task).pastTime, currentElapsed.plus(((TimerState) task).remaining)));
        } else if (currentElapsed.compareDuration(duration) >= 0) {
            // Once complete, the total stops growing with elapsed time: it uses duration +
            // remaining, still floored by pastTime.
            Duration totalTime = (Duration) Checks.atLeast(((TimerState) task).pastTime, duration.plus(((TimerState) task).remaining));
            return newSnapshot(date, this, ((TimerState) task).allowOverrun && currentElapsed.compareDuration(duration.plus(getFinalizeTime())) >= 0 ? ProgressState.OVER_COMPLETE : ProgressState.COMPLETE, currentElapsed, totalTime);
        } else {
            return newSnapshot(date, this, ProgressState.WORK, currentElapsed, (Duration) Checks.atLeast(((TimerState) task).pastTime, currentElapsed.plus(((TimerState) task).remaining)));
        }
    }

    public final void logEvent(TimerAction timerAction, CountdownStatePair countdownStatePair, String str) {
        // The record is dated by the snapshot's time, not the current clock. The total and the
        // text, which may be null, go under the keys that toEvent reads back.
        EventRecord eventRecord = new EventRecord(timerAction, (Date) countdownStatePair.snapTime, null);
        Duration totalTime = (Duration) countdownStatePair.totalTime;
        eventRecord.addField(DefaultHelper.DEFAULT_HELPER, totalTime, "hp0m");
        eventRecord.addField(FieldTypes.STRING_TYPE, str, "zua5");
        addEvent(eventRecord);
    }

    public final boolean pause() {
        CountdownStatePair currentSnapshot = currentSnapshot();
        // Only a WORK timer can pause. The tracker stops at the snapshot time, so the stop and the
        // logged moment agree.
        if ((ProgressState) currentSnapshot.state != ProgressState.WORK) {
            return false;
        }
        ArgsBuilder.log(Checks.tagOf(this), "PAUSE()");
        acquire();
        this.tracker.stop((Date) currentSnapshot.snapTime);
        scheduleEvents();
        logEvent(TimerAction.Пауза, currentSnapshot, null);
        release();
        return true;
    }

    public final void scheduleEvents() {
        CountdownStatePair currentSnapshot = currentSnapshot();
        // Starts empty; the branches that return early pass this empty list to updateRecurrences.
        List list = EmptyList.INSTANCE;
        // Ordinals 1 and 3 build date triggers; 0, 2 and 4 pass the empty list; any other ordinal
        // throws.
        switch (((ProgressState) currentSnapshot.state).ordinal()) {
            case 0:
                updateRecurrences(list);
                return;
            case 1:
            case 3:
                ArrayList arrayList = new ArrayList();
                long time = ((Date) currentSnapshot.snapTime).getTime();
                Duration elapsed = (Duration) currentSnapshot.pivotTime;
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                // Worked case: a snapshot at T with 4 min elapsed of a 10 min duration gives
                // startAt T − 4 min and finishAt T + 6 min. With overrun allowed and a 6 s
                // finalize time, ON_FINALIZE lands at T + 6 min 6 s.
                long startAt = time - elapsed.toLong(timeUnit);
                long finishAt = ((long) ((Duration) currentSnapshot.startTime).toUnit(timeUnit)) + startAt;
                ConfigStore configStore = new ConfigStore();
                configStore.getWriter().setTyped(DefaultHelper.DEFAULT_HELPER, (Duration) currentSnapshot.totalTime, "hp0m");
                // All triggers share this one store, which holds the total at scheduling time and
                // the later of the start time and the snapshot time.
                configStore.setTyped(FieldTypes.DATE_TYPE, new Date(Math.max(startAt, ((Date) currentSnapshot.snapTime).getTime())), "zj9d");
                // ON_START is added only when startAt lies in the future, which needs a negative
                // elapsed time, and only while no total has accrued.
                if (startAt > time && Checks.areEqual((Duration) currentSnapshot.totalTime, Duration.ZERO)) {
                    arrayList.add(new timer.model.TimerState(TimerAction.ON_START, AppUtilsKt.toPlainModel(this), new DateTrigger(new Date(startAt)), configStore));
                }
                // Triggers already past at the snapshot time are left out.
                if (finishAt > time) {
                    arrayList.add(new timer.model.TimerState(TimerAction.ON_FINISH, AppUtilsKt.toPlainModel(this), new DateTrigger(new Date(finishAt)), configStore));
                }
                if (((TimerState) this.entity).allowOverrun) {
                    long finalizeAt = ((long) getFinalizeTime().toUnit(timeUnit)) + finishAt;
                    if (finalizeAt > time) {
                        arrayList.add(new timer.model.TimerState(TimerAction.ON_FINALIZE, AppUtilsKt.toPlainModel(this), new DateTrigger(new Date(finalizeAt)), configStore));
                    }
                }
                list = arrayList;
                break;
            case 2:
            case 4:
                updateRecurrences(list);
                return;
            default:
                throw new s1_2(0);
        }
        updateRecurrences(list);
    }

    public final boolean reset() {
        CountdownStatePair currentSnapshot = currentSnapshot();
        // Every state except NONE can be reset.
        if ((ProgressState) currentSnapshot.state == ProgressState.NONE) {
            return false;
        }
        ArgsBuilder.log(Checks.tagOf(this), "RESET()");
        acquire();
        this.tracker.reset();
        // scheduleEvents takes a fresh snapshot, so it sees the reset tracker; logEvent still uses
        // the snapshot captured before the reset.
        scheduleEvents();
        logEvent(TimerAction.RESET, currentSnapshot, null);
        // A run that accrued time is kept as a TimerEntity with its events and the normalized
        // total. It is enabled when the total reached the duration: 10 min of 10 gives true, 7 of
        // 10 gives false.
        if (((Duration) currentSnapshot.totalTime).compareDuration(Duration.ZERO) > 0) {
            TimerEntity timerEventHolder = new TimerEntity(getId());
            timerEventHolder.items = getEvents();
            timerEventHolder.mode = Durations.normalized((Duration) currentSnapshot.totalTime);
            timerEventHolder.enabled = ((Duration) currentSnapshot.totalTime).compareDuration((Duration) currentSnapshot.startTime) >= 0;
            addRule(timerEventHolder);
        }
        // clearData runs only after getEvents() has been read into the record.
        clearData();
        release();
        return true;
    }

    public final boolean resume() {
        CountdownStatePair currentSnapshot = currentSnapshot();
        // Only Пауза can resume; resuming at the snapshot time keeps the tracker in line with the
        // logged RESUME.
        if ((ProgressState) currentSnapshot.state != ProgressState.Пауза) {
            return false;
        }
        ArgsBuilder.log(Checks.tagOf(this), "RESUME()");
        acquire();
        this.tracker.resume((Date) currentSnapshot.snapTime);
        scheduleEvents();
        logEvent(TimerAction.RESUME, currentSnapshot, null);
        release();
        return true;
    }

    /**
     * Sets the duration the timer runs for, without starting it.
     */
    public final void setTime(Duration duration) {
        // No state check and no reschedule happen here, so triggers already scheduled keep the old
        // finish time until some later action calls scheduleEvents.
        Checks.checkNotNull(duration, "time");
        acquire();
        ((TimerState) this.entity).duration = duration;
        release();
    }

    public final boolean start(Duration duration) {
        Checks.checkNotNull(duration, "time");
        CountdownStatePair currentSnapshot = currentSnapshot();
        // Refused unless the timer is NONE and the duration is positive; zero or a negative
        // duration returns false with nothing changed.
        if ((ProgressState) currentSnapshot.state != ProgressState.NONE || duration.compareDuration(Duration.ZERO) <= 0) {
            return false;
        }
        ArgsBuilder.log(Checks.tagOf(this), "START(" + duration + ')');
        acquire();
        TimerState timerState = (TimerState) this.entity;
        timerState.duration = duration;
        // pastTime and remaining are cleared so that leftovers of an earlier run cannot raise the
        // new total.
        timerState.pastTime = Duration.ZERO;
        timerState.remaining = Duration.ZERO;
        resetId();
        this.tracker.start((Date) currentSnapshot.snapTime);
        scheduleEvents();
        // A second snapshot is taken at the same instant, so the START record carries the
        // post-start state and total rather than NONE.
        logEvent(TimerAction.START, snapshotAt((Date) currentSnapshot.snapTime), new FormattedDuration(duration, null).toString());
        release();
        return true;
    }

    @Override
    public final String getName() {
        return ((TimerState) this.entity).name;
    }

    /**
     * A new timer takes the desktop's default alert (its preferred sound) as its alert rule.
     */
    public final void applyDefaults(RecordSnapshot defaults) {
        acquire();
        // Kind 5 falls to the setter's default branch, which casts the record to AlertConfig and
        // encodes it with RuleCodec.
        new TimerStateSetter(this, 5).invoke(defaults.createRecord());
        release();
    }

    public final void applyChanges(ResourceCache changes) {
        acquire();
        // Kinds 0 to 5, in order, set colour, name, icon, allowOverrun, ringtone and repeat rule,
        // all inside one acquire/release.
        changes.get(GroupConstants.colorKey, new TimerStateSetter(this, 0));
        changes.get(GroupConstants.nameKey, new TimerStateSetter(this, 1));
        changes.get(GroupConstants.iconKey, new TimerStateSetter(this, 2));
        Token overrunKey = GroupConstants.emptyGroup;
        changes.get(overrunKey, new TimerStateSetter(this, 3));
        changes.get(GroupConstants.ringtoneKey, new TimerStateSetter(this, 4));
        Token ruleKey = GroupConstants.doneGroup;
        changes.get(ruleKey, new TimerStateSetter(this, 5));
        // Overrun and alert rule change the finalize time, so reschedule.
        if (changes.containsAny(overrunKey, ruleKey)) {
            scheduleEvents();
        }
        release();
    }

    @Override
    public final Object clone() {
        // Tracker restores from data.progress, so the clone reflects progress as of the last
        // onDeactivate().
        return new TimerController(((TimerState) this.entity).clone());
    }

    @Override
    public final ArgbColor getStatus() {
        return ((TimerState) this.entity).colorScheme;
    }

    public final boolean isAllowOverrun() {
        return ((TimerState) this.entity).allowOverrun;
    }

    public final boolean isOverComplete() {
        return (ProgressState) currentSnapshot().state == ProgressState.OVER_COMPLETE;
    }

    @Override
    public final Resource getIcon() {
        return ((TimerState) this.entity).icon;
    }

    public final boolean requestReset() {
        return reset();
    }

    // The Flags and Instance names of the members above.
    @Override
    public final boolean isPaused() {
        return isAllowOverrun();
    }

    @Override
    public final boolean isAttached() {
        return isOverComplete();
    }

    @Override
    public final boolean isReady() {
        return requestReset();
    }

    @Override
    public final void bind(ResourceCache cache) {
        applyChanges(cache);
    }

    @Override
    public final void onDeactivate() {
        ((TimerState) this.entity).progress = this.tracker.toSnapshot();
        // progress is written before super.onDeactivate(), so whatever that call does with the
        // entity sees the live tracker.
        super.onDeactivate();
    }

    @Override
    public final String toString() {
        Task task = this.entity;
        FormattedDuration formattedDuration = new FormattedDuration(((TimerState) task).duration, null);
        CountdownStatePair currentSnapshot = currentSnapshot();
        // An idle timer leaves its state and elapsed time out of the text.
        if ((ProgressState) currentSnapshot.state == ProgressState.NONE) {
            return TimerController.class.getSimpleName() + '(' + "id: " + task.getOrCreateId() + ", " + "name: " + getName() + ", " + "time: " + formattedDuration + ')';
        }
        return TimerController.class.getSimpleName() + '(' + "id: " + task.getOrCreateId() + ", " + "name: " + getName() + ", " + "time: " + formattedDuration + ", " + "state: " + (ProgressState) currentSnapshot.state + ", " + "pastTime: " + new FormattedDuration((Duration) currentSnapshot.pivotTime, null) + ')';
    }

    @Override
    public final TimerEvent toEvent(EventRecord eventRecord) {
        TimerAction action = eventRecord.type;
        int ordinal = action.ordinal();
        // Records with action ordinals 15 and 16, and records without a stored total, give null.
        if (ordinal != 15 && ordinal != 16) {
            EnumRegistry durationType = DefaultHelper.DEFAULT_HELPER;
            ConfigStore config = eventRecord.extras;
            Duration duration = (Duration) (config != null ? config.getTyped("hp0m", durationType) : null);
            if (duration == null) {
                return null;
            }
            EnumRegistry dateType = FieldTypes.DATE_TYPE;
            ConfigStore config2 = eventRecord.extras;
            Date date = (Date) (config2 != null ? config2.getTyped("zj9d", dateType) : null);
            Date date2 = eventRecord.date;
            // A record without a stored date uses its own date, so the time shown is just the
            // stored total.
            Date startDate = date == null ? date2 : date;
            EnumRegistry stringType = FieldTypes.STRING_TYPE;
            ConfigStore config3 = eventRecord.extras;
            String text = (String) (config3 != null ? config3.getTyped("zua5", stringType) : null);
            // The time shown is the stored total plus the gap from the stored date to the event
            // date: a 5 min total with a date 2 min earlier shows 7 min.
            Duration elapsed = Durations.normalized(duration.plus(new Duration(date2.getTime() - startDate.getTime())));
            return new TimerEvent(action, text, new FormattedDuration(elapsed, null).toString(), date2);
        }
        return null;
    }
}
