/*
 * Holds one timer action with its date, optional details and required result text. The object has
 * no setters after construction. toString lists the fields with labels and prints the date to the
 * millisecond.
 */
package timer.model;

import registry.Registry;

import registry.EnumRegistry;

import util.Checks;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimerEvent
{
    public static final EnumRegistry CREATOR = new EnumRegistry(16, 0);

    public static final Registry CREATOR_ALT = new Registry(13);

    public final TimerAction   name;
    public final Date   date;
    public final String details;
    public final String result;

    public TimerEvent(TimerAction name, String details, String result, Date date)
    {
        // name, date and result are checked, but details is not, so details may be null.
        Checks.checkParameter(name, "name");
        Checks.checkParameter(date, "date");
        Checks.checkParameter(result, "result");

        this.name = name;
        this.date = date;
        this.details = details;
        this.result = result;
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

        str.append(TimerEvent.class.getSimpleName());
        // Output looks like TimerEvent(name: <code>, date: <date>, details: null, result: <text>),
        // with the action printed as its code.
        str.append("(name: ").append(name);
        str.append(", date: ").append(formatted);
        str.append(", details: ").append(details);
        str.append(", result: ").append(result);
        str.append(")");

        return str.toString();
    }
}
