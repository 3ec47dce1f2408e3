/*
 * Runs a counter item whose settings and live value sit in a CounterState entity. allowsAction
 * turns commands into addValue or reset3. Each of these takes a snapshot via currentEntry, changes
 * the entity between acquire() and release(), and logs the change through recordEvent. entryFor
 * derives progress from the current value, start and goal, and toEvent reads recorded events back
 * with the keys recordEvent writes. bind connects each style to a FieldSetter that writes one
 * entity field.
 */
package app.counter;

import app.helpers.AppUtilsKt;
import app.icons.Resource;
import app.job.ArgsBuilder;
import app.model4.CounterEntity;
import app.rd.ConfigStore;
import app.rd.FieldTypes;
import app.schedule.EventData;
import app.schedule.EventModel;
import app.status.Config;
import app.status.CounterMode;
import app.status.ProgressState;
import app.status.Styles;
import cache.ResourceCache;
import color.ArgbColor;
import model.Task;
import snapshot.CounterSnapshot;
import timer.model.EventRecord;
import timer.model.TimerEvent;
import timer.state.TimerAction;
import timer.state.TimerState;
import registry.EnumRegistry;
import util.Checks;

import java.util.Date;
import java.util.List;

public final class CounterItem extends EventModel implements Config {
    @Override
    public final String getName() {
        return ((CounterState) this.entity).title2;
    }

    @Override
    public final ArgbColor getStatus() {
        return ((CounterState) this.entity).kind;
    }

    @Override
    public final Object clone() {
        return new CounterItem(((CounterState) this.entity).clone());
    }

    @Override
    public final boolean allowsAction(TimerAction command) {
        // Ordinal 2 returns reset3's result, which is false when no value is held; 5 and 6 move
        // the value by getStep() up or down and return true; any other command is logged as
        // unsupported and refused.
        switch (command.ordinal()) {
            case 2:
                return reset3();
            case 5:
                addValue(getStep());
                return true;
            case 6:
                addValue(-getStep());
                return true;
            default:
                ArgsBuilder.logWarning(Checks.tagOf(this), "Unsupported command: " + command.actionKey + "!");
                return false;
        }
    }

    @Override
    public final Resource getIcon() {
        return ((CounterState) this.entity).icon;
    }

    @Override
    public final List getConditions() {
        return ArgsBuilder.singletonList(TimerState.ANY);
    }

    @Override
    public final List getActions() {
        return ArgsBuilder.listOf(new TimerAction[]{TimerAction.PLUS,
                TimerAction.MINUS,
                TimerAction.RESET});
    }

    @Override
    public final TimerEvent toEvent(EventRecord data) {
        // Reads back recordEvent's fields: the text under "j0qz" becomes the title, and the
        // counter value under "dw46" becomes the value string.
        EnumRegistry join = FieldTypes.STRING_TYPE;
        ConfigStore extras = data.extras;
        String title;
        if (extras != null) {
            title = (String) extras.getTyped("j0qz", join);
        } else {
            title = (String) null;
        }
        join = FieldTypes.INT_TYPE;
        extras = data.extras;
        Integer diff;
        if (extras != null) {
            diff = (Integer) extras.getTyped("dw46", join);
        } else {
            diff = (Integer) null;
        }
        // Without extras or a stored integer the result is null; a missing title alone still
        // yields an event.
        return diff != null ? new TimerEvent(data.type, title, String.valueOf(diff.intValue()), data.date) : null;
    }

    public final CounterMode getState() {
        CounterMode mode = ((CounterState) this.entity).state;
        // A never-set mode reads as CounterMode.DEFAULT, while the field itself stays null.
        if (mode == null) {
            mode = CounterMode.DEFAULT;
        }
        return mode;
    }

    @Override
    public final boolean matchesCondition(TimerState state) {
        return true;
    }

    public final int getStep() {
        return ((CounterState) this.entity).step;
    }

    public final void addValue(int i) {
        // The snapshot is taken before acquire, so the event date is the time before the change.
        CounterSnapshot entry = currentEntry();
        ArgsBuilder.log(Checks.tagOf(this), "ADD_VALUE(" + i + ")");
        // applyIncrement both updates the value and records the event, so both sit between
        // acquire() and release().
        acquire();
        applyIncrement(entry, i);
        release();
    }

    @Override
    public final void bind(ResourceCache cache) {
        // Each FieldSetter index picks one field: 0 kind, 1 title2, 2 icon, 3 state, 4 step, 5
        // startValue, 6 goal; these must match the cases in FieldSetter.invoke.
        acquire();
        cache.get(Styles.primaryStyle, new FieldSetter(this, 0));
        cache.get(Styles.secondaryStyle, new FieldSetter(this, 1));
        cache.get(Styles.tertiaryStyle, new FieldSetter(this, 2));
        cache.get(Styles.accentStyle, new FieldSetter(this, 3));
        cache.get(Styles.titleStyle, new FieldSetter(this, 4));
        cache.get(Styles.bodyStyle, new FieldSetter(this, 5));
        cache.get(Styles.captionStyle, new FieldSetter(this, 6));
        release();
    }

    @Override
    public final String toString() {
        CounterSnapshot entry = currentEntry();
        ProgressState state = (ProgressState) entry.state;
        ProgressState noneState = ProgressState.NONE;
        // Without a value only id and name are printed; otherwise state and value are appended.
        if (state == noneState) {
            return CounterItem.class.getSimpleName() + "(id: " + ((Task) this.entity).getOrCreateId() + ", name: " + getName() + ")";
        }
        String className = CounterItem.class.getSimpleName();
        String id = String.valueOf(this.entity.getOrCreateId());
        String name = getName();
        ProgressState currentState = (ProgressState) entry.state;
        int i = entry.value;
        return className + "(id: " + id + ", name: " + name + ", " +
                "state: " + currentState + ", value: " + i + ")";
    }

    public final boolean reset3() {
        CounterSnapshot entry = currentEntry();
        // With no value held there is nothing to reset, so no event is recorded and false is
        // returned.
        if ((ProgressState) entry.state == ProgressState.NONE) {
            return false;
        }
        ArgsBuilder.log(Checks.tagOf(this), "RESET()");
        acquire();
        CounterState layer = (CounterState) this.entity;
        // Clearing currentValue returns the counter to NONE in entryFor, while the RESET event
        // keeps the snapshot's value and date.
        layer.currentValue = null;
        recordEvent(timer.model.TimerAction.RESET, (Date) entry.date, entry.value, (String) null);
        int value = entry.value;
        CounterState storage = (CounterState) this.entity;
        // A summary CounterEntity is added only when the value moved off startValue: a snapshot
        // start of 0 and value 7 give count 7, and under mode ordinal 2 a start of 10 and value 4
        // give 6.
        if (value != storage.startValue) {
            CounterEntity newEntity = new CounterEntity(getId());
            newEntity.items = getEvents();
            CounterMode mode = storage.state;
            int progress = entry.start;
            int count;
            if (mode != null) {
                // the mode at ordinal 2 counts in the opposite direction
                switch (mode.ordinal()) {
                    case 2:
                        count = progress - value;
                        break;
                    default:
                        count = value - progress;
                        break;
                }
            } else {
                count = value - progress;
            }
            newEntity.count = count;
            addRule(newEntity);
        }
        clearData();
        release();
        return true;
    }

    public final CounterSnapshot currentEntry() {
        // The snapshot is dated by AppUtilsKt.lastNotifyTime when that is set, otherwise by the
        // wall clock.
        Long interval = AppUtilsKt.lastNotifyTime;
        long time = interval != null ? interval.longValue() : System.currentTimeMillis();
        return entryFor(new Date(time));
    }

    public final CounterSnapshot entryFor(Date timestamp) {
        // Progress depends on which side of startValue the goal lies: with start 0 and goal 10, a
        // value of 10 or more is COMPLETE; with start 10 and goal 0, a value of 0 or less is
        // COMPLETE and 3 is WORK; a goal equal to start, or no goal, gives WORK.
        Integer currentValue = ((CounterState) this.entity).currentValue;
        if (currentValue != null) {
            int i = currentValue.intValue();
            Integer goal = ((CounterState) this.entity).goal;
            if (goal != null) {
                int i2 = goal.intValue();
                if (i2 > ((CounterState) this.entity).startValue) {
                    return createEntry(timestamp, this, i >= i2 ? ProgressState.COMPLETE : ProgressState.WORK, i);
                } else if (i2 < ((CounterState) this.entity).startValue) {
                    return createEntry(timestamp, this, i <= i2 ? ProgressState.COMPLETE : ProgressState.WORK, i);
                } else {
                    return createEntry(timestamp, this, ProgressState.WORK, i);
                }
            }
            return createEntry(timestamp, this, ProgressState.WORK, i);
        }
        // No current value means the counter has not started, so NONE is reported with startValue
        // as its value.
        return createEntry(timestamp, this, ProgressState.NONE, ((CounterState) this.entity).startValue);
    }

    public final void recordEvent(timer.model.TimerAction action, Date timestamp, int currentValue, String value2) {
        EventRecord data = new EventRecord(action, timestamp, null);

        // These are the keys toEvent reads: the counter value goes under "dw46" and the text under
        // "j0qz".
        data.addField(FieldTypes.INT_TYPE, Integer.valueOf(currentValue), "dw46");
        data.addField(FieldTypes.STRING_TYPE, value2, "j0qz");
        addEvent(data);
    }

    public final void applyIncrement(CounterSnapshot state, int value) {
        // A zero change records no event.
        if (value == 0) {
            return;
        }
        CounterState storage = (CounterState) this.entity;
        // The first increment calls resetId() before counting starts.
        if (storage.currentValue == null) {
            resetId();
        }
        Integer value2 = storage.currentValue;
        // Counting starts from startValue: with start 5, no current value and a change of -2, the
        // method stores 3 and records a DECREASE with text "2".
        int currentValue = value2 != null ? value2.intValue() : ((CounterState) this.entity).startValue;
        ((CounterState) this.entity).currentValue = Integer.valueOf(currentValue + value);
        int newValue = ((CounterState) this.entity).currentValue;
        recordEvent(value < 0 ? timer.model.TimerAction.DECREASE : timer.model.TimerAction.INCREASE, (Date) state.date, newValue, String.valueOf(Math.abs(value)));
    }

    /**
     * Static; entryFor passes the item itself.
     */
    public static CounterSnapshot createEntry(Date timestamp, CounterItem item, ProgressState state, int currentValue) {
        CounterState storage = (CounterState) item.entity;
        return new CounterSnapshot(timestamp, state, storage.startValue, storage.goal, currentValue);
    }

    public CounterItem(EventData data) {
        super(data);
    }
}
