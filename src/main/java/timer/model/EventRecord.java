/*
 * An occurrence of a TimerAction at a date, with an optional ConfigStore of extra fields. It is
 * read from a ValueReader under fixed keys, or built directly from an action, date and extras.
 * addField writes further typed values into the extras, creating the store the first time it is
 * needed. toString prints the action code and a millisecond-precision date.
 */
package timer.model;

import app.rd.ConfigStore;

import app.rd.ValueReader;

import registry.Registry;

import registry.EnumRegistry;

import util.Checks;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class EventRecord implements Event
{
    public static final EnumRegistry CREATOR = new EnumRegistry(17, 0);

    public static final Registry CREATOR_ALT = new Registry(14);

    public final TimerAction  type;
    public final Date  date;

    public ConfigStore extras;

    //  -----------------

    public EventRecord(ValueReader source)
    {
        Checks.checkParameter(source, "source");

        String code = source.getString("iqs6");
        Checks.checkNotNull(code);
        // The stored string is the action code; it must be present before CODES_BY_LIST decodes
        // it.
        type = TimerAction.CODES_BY_LIST.fromCode(code);

        Date sourceDate = source.getDate("n6cy");
        Checks.checkNotNull(sourceDate);
        date = sourceDate;

        // Extras are optional here, unlike the action code and the date, which are both checked.
        extras = (ConfigStore) source.getTyped("c76t", ConfigStore.DEFAULT_OPTIONS.serializer());
    }

    public EventRecord(TimerAction type, Date date, ConfigStore extras)
    {
        Checks.checkParameter(type, "name");
        Checks.checkParameter(date, "date");

        this.type = type;
        this.date = date;

        // A null extras stays null; otherwise the record keeps the result of copy() rather than
        // the caller's instance.
        this.extras = (extras != null) ? extras.copy() : null;
    }

    public void addField(EnumRegistry field, Object value, String name)
    {
        ConfigStore config = extras;

        // The new store is saved only when extras was null, so later calls write into the same
        // store.
        if (config == null) config = new ConfigStore();
        if (extras == null) extras = config;

        config.getWriter().setTyped(field, value, name);
    }

    @Override
    public String toString()
    {
        String formatted;
        if (date == null)
        {
            formatted = "null";
        }
        else
        {
            formatted = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(date);
        }

        StringBuilder str = new StringBuilder();

        str.append(EventRecord.class.getSimpleName());
        str.append('(');
        // TimerAction.toString returns its code, so the output reads like EventRecord(j4lq,
        // <date>) for START.
        str.append(type);
        str.append(", ").append(formatted);
        str.append(")");

        return str.toString();
    }
}
