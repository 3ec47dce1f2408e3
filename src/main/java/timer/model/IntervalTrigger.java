/*
 * Trigger that fires at startDate and then every interval after it. nextAfter finds the next slot
 * arithmetically from the elapsed time. getDatesBetween steps forward from startDate, collecting
 * the slots inside the range. A zero interval makes it behave like a single-date trigger.
 */
package timer.model;

import app.duration.Duration;

import app.job.ArgsBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import util.Checks;

import zd.o_2;

public final class IntervalTrigger implements Trigger
{
    public final Date     startDate;
    public final Duration interval;

    public IntervalTrigger(Date startDate, Duration interval)
    {
        this.startDate = startDate;
        this.interval = interval;
    }

    @Override
    public Date nextAfter(Date date)
    {
        // Before the start, the next firing is the start itself.
        if (startDate.compareTo(date) > 0)
        {
            return startDate;
        }

        // With a zero interval the only firing is startDate, which has already passed here.
        if (Checks.areEqual(interval, Duration.ZERO))
        {
            return null;
        }

        long currentTime = date.getTime();
        long intervalMs = interval.toLong(TimeUnit.MILLISECONDS);

        // Example: start 1000 ms, interval 500 ms, query 2200: 1200/500 = 2.4, floored to 2,
        // giving 1000 + 3*500 = 2500. A query exactly on a slot, such as 2000, also gives 2500, so
        // the result is always strictly later.
        int iteration = (int) Math.floor((currentTime - startDate.getTime()) / (double) intervalMs);
        long nextTime = startDate.getTime() + ((iteration + 1) * intervalMs);

        return new Date(nextTime);
    }

    @Override
    public List getDatesBetween(Date from, Date to)
    {
        if (Checks.areEqual(interval, Duration.ZERO))
        {
            // Same inclusive-range rule as a single-date trigger.
            if (startDate.compareTo(from) >= 0 && startDate.compareTo(to) <= 0)
            {
                return ArgsBuilder.listOf(startDate);
            }
            else
            {
                return o_2.l;
            }
        }

        List<Date> result = new ArrayList<>();

        long fromTime = from.getTime();
        long toTime = to.getTime();

        long intervalMs = interval.toLong(TimeUnit.MILLISECONDS);

        long nextTime = startDate.getTime();

        // Stepping starts at startDate, not at from, so the loop runs about (to - start) /
        // interval times. Example: start 1000, interval 500, from 1800, to 2600 skips 1000 and
        // 1500, adds 2000 and 2500, and stops at 3000.
        while (nextTime <= toTime)
        {
            if (nextTime >= fromTime)
            {
                result.add(new Date(nextTime));
            }

            nextTime += intervalMs;
        }

        return result;
    }

    @Override
    public String toString()
    {
        String formatted;
        if (startDate == null)
        {
            formatted = "null";
        }
        else
        {
            formatted = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(startDate);
        }

        return "MTIntervalTrigger(" + formatted + ", " + interval + ")";
    }
}
