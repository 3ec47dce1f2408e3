/*
 * Base for stored entities: an id key plus a list of timer events, read from and written to a
 * key-value store under fixed keys. Subclasses call the matching base constructor, copyInto and
 * writeTo, then handle their own fields before or after.
 */
package app.model4;

import app.rd.ValueReader;
import app.rd.ValueWriter;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import util.Checks;
import collections.EmptyList;
import collections.ListUtils;
import timer.model.TimerEvent;

public abstract class Entity implements Copyable {
    public List items;
    public final String key;

    /**
     * Fails through the null checks if the stored key or event list is missing; the empty list
     * assigned first is replaced once the stored list is read.
     */
    public Entity(ValueReader source) {
        Checks.checkNotNullParameter(source, "source");
        this.items = EmptyList.INSTANCE;
        String stringValue = source.getString("n3bs");
        Checks.checkNotNull(stringValue);
        this.key = stringValue;
        List listValue = source.getListTyped("n0xp", TimerEvent.CREATOR.codec());
        Checks.checkNotNull(listValue);
        this.items = listValue;
    }

    public Entity(String id) {
        Checks.checkNotNullParameter(id, "id");
        this.key = id;
        this.items = EmptyList.INSTANCE;
    }

    /**
     * Sets only the target's items, from ListUtils.toList of this entity's items; each subclass
     * copies its own fields itself.
     */
    public void copyInto(Object other) {
        ((Entity) other).items = ListUtils.toList((Iterable) this.items);
    }

    public void writeTo(ValueWriter builder) {
        Checks.checkNotNullParameter(builder, "builder");
        builder.setString("n3bs", this.key);
        builder.setList("n0xp", (Collection) this.items, TimerEvent.CREATOR.codec());
    }

    /**
     * Takes the event ListUtils.elementOrNull returns; if there is none, or it has no date,
     * returns the epoch (new Date(0)) instead of null.
     */
    public final Date getDate() {
        Date d;
        TimerEvent event = (TimerEvent) ListUtils.elementOrNull(this.items);
        return (event == null || (d = event.date) == null) ? new Date(0) : d;
    }
}
