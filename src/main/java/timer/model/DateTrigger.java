/*
 * Trigger that fires once, at a fixed date. nextAfter returns that date only while it is still
 * ahead of the query. getDatesBetween returns it as a one-element list when it falls inside the
 * range, and o_2.l otherwise.
 */
package timer.model;

import app.job.ArgsBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import zd.o_2;

public final class DateTrigger implements Trigger
{
    public final Date date;

    public DateTrigger(Date date)
    {
        this.date = date;
    }

    @Override
    public Date nextAfter(Date date)
    {
        // Strictly later only: asking with the trigger's own date returns null.
        if (this.date.compareTo(date) > 0) return this.date;
        return null;
    }

    @Override
    public List getDatesBetween(Date from, Date to)
    {
        // Both bounds are inclusive, so a range where from and to equal the date still returns it.
        if (date.compareTo(from) >= 0 && date.compareTo(to) <= 0)
        {
            return ArgsBuilder.listOf(date);
        }
        else
        {
            return o_2.l;
        }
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

        return "MTDateTrigger(" + formatted + ")";
    }
}
