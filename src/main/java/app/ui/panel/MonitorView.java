/*
 * Base view for live readouts of dates, durations and counts. While it is both attached to a
 * window and switched on by setSurveillanceOn, it posts refreshTask on the main-looper handler
 * after refreshDelayMs. The setText helpers format a value or show a placeholder. They then colour
 * the field with the theme's primary colour for a present value or the secondary colour for a
 * missing one.
 */
package app.ui.panel;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import androidx.activity.j_2;

import java.text.DateFormat;
import java.util.Date;

import util.Checks;
import app.duration.Duration;
import app.duration.DurationFormatter;
import lazy.LazyValue;

public abstract class MonitorView extends InstrumentObserverView
{
    /**
     * Integer division: 1000 / 24 gives 41 ms, about 24 refreshes a second.
     */
    public final long refreshDelayMs = 1000L / 24;

    public final Handler handler;
    public final j_2 refreshTask;

    public final LazyValue primaryColorSource;
    public final LazyValue secondaryColorSource;

    public final DateFormat timeFormat;
    public final DateFormat dateTimeFormat;
    public final DurationFormatter durationFormatter;

    /**
     * A refresh is posted only when surveillanceEnabled and surveillanceStarted are both true;
     * refreshPosted records the last combined state.
     */
    public boolean surveillanceEnabled;
    public boolean surveillanceStarted;
    public boolean refreshPosted;

    public MonitorView(Context context)
    {
        super(context);

        this.handler = new Handler(getContext().getMainLooper());
        this.refreshTask = new j_2(23, this);

        this.primaryColorSource = new LazyValue(new ThemeColorSource(this, 0));
        this.secondaryColorSource = new LazyValue(new ThemeColorSource(this, 1));

        this.timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
        this.dateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);

        this.durationFormatter = new DurationFormatter(getContext(), DurationFormatter.DEFAULT_UNITS);
    }

    private int getPrimaryColor()
    {
        return ((Number) primaryColorSource.getValue()).intValue();
    }

    private int getSecondaryColor()
    {
        return ((Number) secondaryColorSource.getValue()).intValue();
    }

    public void onReset()
    { }

    public final void scheduleRefresh() {
        boolean newRefreshState = surveillanceEnabled && surveillanceStarted;

        // Nothing happens unless the combined state flips, so repeated calls post refreshTask at
        // most once per change from off to on.
        if (newRefreshState == refreshPosted)
        {
            return;
        }

        refreshPosted = newRefreshState;

        if (newRefreshState)
        {
            handler.postDelayed(refreshTask, refreshDelayMs);
        }
    }

    public final void setDateText(TextView field, Date date)
    {
        String text;

        if (date == null)
        {
            text = "-- : --";
        }
        else
        {
            DateFormat df;

            // A date with the same Checks.dayOf value as now shows only the time, and any other
            // day shows both date and time.
            df = Checks.areEqual(
                    Checks.dayOf(date),
                    Checks.dayOf(new Date())
            ) ? timeFormat : dateTimeFormat;

            text = df.format(date);
        }

        // The third argument picks the primary colour only for a present value, so placeholders
        // show in the secondary colour.
        applyText(field, text, date != null);
    }

    public final void setDurationText(TextView field, Duration duration)
    {
        String text;

        if (duration == null)
        {
            text = "-- : --";
        }
        else
        {
            text = durationFormatter.format(duration);
        }

        applyText(field, text, duration != null);
    }

    public final void setCountText(TextView field, Integer count)
    {
        String text;

        if (count == null)
        {
            text = "-";
        }
        else
        {
            text = count.toString();
        }

        applyText(field, text, count != null);
    }

    /**
     * A null field is skipped entirely, and then no theme colour is resolved.
     */
    public final void applyText(TextView field, String text, boolean primary)
    {
        if (field != null)
        {
            field.setText(text);
        }

        if (field != null)
        {
            field.setTextColor(primary ? getPrimaryColor() : getSecondaryColor());
        }
    }

    private void setSurveillanceEnabled(boolean enabled)
    {
        this.surveillanceEnabled = enabled;
        this.scheduleRefresh();
    }

    private void setSurveillanceStarted(boolean started)
    {
        this.surveillanceStarted = started;
        this.scheduleRefresh();
    }

    /**
     * Attaching enables surveillance and detaching disables it, and the private setter follows
     * each change with scheduleRefresh.
     */
    @Override
    public final void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        this.setSurveillanceEnabled(true);
    }

    @Override
    public final void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        this.setSurveillanceEnabled(false);
    }

    public final void setSurveillanceOn(boolean on)
    {
        this.setSurveillanceStarted(on);
    }
}
