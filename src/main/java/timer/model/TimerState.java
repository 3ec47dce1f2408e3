/*
 * A scheduled timer rule that ties a TimerAction to a RecordId category and a Trigger, with
 * optional extras and an id string. It is read from a ValueReader under fixed keys, or built
 * directly with a random UUID. createEvent turns a firing date into an EventRecord that carries
 * the rule's action and its own copy of the extras.
 */
package timer.model;

import app.rd.ConfigStore;

import app.rd.ValueReader;

import registry.Registry;

import records.RecordId;

import timer2.RDReader;

import util.Checks;

import java.util.Date;
import java.util.UUID;

public final class TimerState
{
    public static final RDReader CREATOR = new RDReader(17, 0);

    public static final Registry CREATOR_ALT = new Registry(15);

    public final TimerAction   type;
    public final RecordId category;
    public final Trigger       trigger;
    public final String  uuid;
    public final ConfigStore   extras;

    public TimerState(ValueReader source)
    {
        Checks.checkParameter(source, "source");

        String code = source.getString("n2zc");
        Checks.checkNotNull(code);
        type = TimerAction.CODES_BY_LIST.fromCode(code);

        Object categoryValue = source.getTyped("vt6m", RecordId.parser);
        Checks.checkNotNull(categoryValue);
        category = (RecordId) categoryValue;

        Object triggerValue = source.getTyped("qy1o", Trigger.DEFAULT.SERIALIZER);
        Checks.checkNotNull(triggerValue);
        trigger = (Trigger) triggerValue;

        // Without a stored id, the default is derived from the category and action code, so the
        // same record gives the same id each time it is loaded; for example, rawValue 42 with
        // START gives 42/j4lq.
        uuid = source.getStringOrDefault("f5bv",
                category.rawValue + "/" + type);

        extras = (ConfigStore) source.getTyped("xa7p", ConfigStore.DEFAULT_OPTIONS.serializer());
    }

    public TimerState(TimerAction type, RecordId category, Trigger trigger, ConfigStore extras)
    {
        this.type = type;
        this.category = category;
        this.trigger = trigger;

        // A directly built rule gets a random UUID instead of the derived form used when loading.
        this.uuid = UUID.randomUUID().toString();
        // copy() is called without a null check, so this constructor needs non-null extras.
        this.extras = extras.copy();
    }

    public EventRecord createEvent(Date date)
    {
        Checks.checkParameter(date, "date");

        // Each event receives its own copy of the extras, or null when the rule has none.
        return new EventRecord(type, date, (extras != null) ? extras.copy() : null);
    }

    @Override
    public String toString()
    {
        return TimerState.class.getSimpleName() +
                "(" + type + ", " + category + ", " + trigger + ")";
    }
}
