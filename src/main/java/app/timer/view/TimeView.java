/*
 * Shows a duration using one of several display views, chosen by which units of the duration are
 * nonzero. Setting the time or the format runs updateTemplate, which splits the duration into the
 * format's units and picks a TimeTemplate from the largest nonzero unit. Only when the template
 * changes does it replace the content child with a new display, configured from the stored tint,
 * alignment, time and dynamic flag. Other setters just forward to the current content. Until both
 * time and format are set there is no content.
 */
package app.timer.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import androidx.datastore.preferences.protobuf.s1_2;

import util.Checks;
import app.duration.Duration;
import app.duration.TimeUnit2;
import app.timer.display.ClockTemplate;
import app.timer.display.ClockTextView;
import app.timer.display.CountdownTemplate;
import app.timer.display.CountdownTextView;
import app.timer.display.DurationTemplate;
import app.timer.display.DurationTextView;
import app.timer.display.TimeDisplay;
import app.ui.picker.BaseFrameLayout;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

public final class TimeView extends BaseFrameLayout {
    public TimeTemplate mode;

    public Duration time;
    public TimeFormat timeFormat;
    public Integer tintColor;
    public boolean dynamic;
    public Paint.Align align;

    /**
     * The display child created in updateTemplate, cast to TimeDisplay when properties are
     * forwarded; it is null until a template is first chosen.
     */
    public View content;

    public TimeView(Context context) {
        super(context);
    }

    public Duration getTime() {
        return time;
    }

    public void setTime(Duration value) {
        time = value;
        updateTemplate();

        // If updateTemplate just built new content, that content already received this time, so
        // forwarding it again changes nothing.
        if(content != null) {
            ((TimeDisplay)content).setTime(value);
        }
    }

    public TimeFormat getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(TimeFormat value) {
        timeFormat = value;
        // A new format changes the screen only if it leads to a different template.
        updateTemplate();
    }

    public Integer getTintColor() {
        return tintColor;
    }

    public void setTintColor(Integer value) {
        tintColor = value;

        if(content != null) {
            ((TimeDisplay)content).setTintColor(value);
        }
    }

    public boolean getDynamic() {
        return dynamic;
    }

    public void setDynamic(boolean value) {
        dynamic = value;

        if(content != null) {
            ((TimeDisplay)content).setDynamic(value);
        }
    }

    public Paint.Align getAlign() {
        return align;
    }

    /**
     * Stored even when there is no content, so the next display created in updateTemplate picks it
     * up.
     */
    public void setAlign(Paint.Align align) {
        Checks.checkNotNullParameter(align, "value");
        this.align = align;

        if(content != null) {
            ((TimeDisplay)content).setTextAlign(align);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View v = content;

        if (!(v instanceof View)) {
            v = null;
        }

        if (v != null) {
            // The content fills this view.
            v.layout(0, 0, getWidth(), getHeight());
        }
    }

    public void updateTemplate() {
        Duration time = this.time;

        if(time == null) {
            return;
        }

        TimeFormat timeFormat = this.timeFormat;

        if(timeFormat == null) {
            return;
        }

        TimeTemplate mode = null;

        TimeUnit2[] units = TimeFormat.unitsByFormat.get(timeFormat);
        Checks.checkNotNull(units);

        // Everything below works in milliseconds as a double, so negative durations keep their
        // sign.
        double remaining = time.toUnit(TimeUnit.MILLISECONDS);

        int capacity = Checks.mapCapacity(units.length);
        // A LinkedHashMap keeps the units in format order; units missing from the format are read
        // below as zero.
        LinkedHashMap<TimeUnit2, Long> amounts = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);

        // Whole amount of each unit, rounded toward zero; the rest carries over to the next unit
        for(TimeUnit2 unit : units) {
            double amount;
            if(remaining > 0.0) {
                // Rounding toward zero, for negatives too, keeps each unit's amount and the
                // leftover on the same sign. For example, a remaining -150 over a unit of 60 gives
                // ceil(-2.5) = -2 and leaves -30.
                amount = Math.floor(remaining / unit.millis);
            } else {
                amount = Math.ceil(remaining / unit.millis);
            }
            remaining -= unit.millis * amount;
            amounts.put(unit, (long) amount);
        }

        Long dayValue = amounts.get(TimeUnit2.DAY);

        long absDays;
        if(dayValue != null) {
            absDays = Math.abs(dayValue);
        } else {
            absDays = 0L;
        }

        // The largest nonzero unit picks the template, and more than 999 of it shows that unit
        // alone. A format without days, such as MIN_SEC, reads days as 0 and falls through, so its
        // minutes can exceed 999 and give ONLY_MINS.
        if(absDays > 999L) {
            mode = TimeTemplate.ONLY_DAYS;

        } else if(absDays > 0L) {
            mode = TimeTemplate.DAY_HOUR;

        } else {
            Long hourValue = amounts.get(TimeUnit2.HOUR);

            long absHours;
            if(hourValue != null) {
                absHours = Math.abs(hourValue);
            } else {
                absHours = 0L;
            }

            if(absHours > 999L) {
                mode = TimeTemplate.ONLY_HOURS;

            } else if(absHours > 0L) {
                mode = TimeTemplate.HOUR_MIN;

            } else {
                Long minValue = amounts.get(TimeUnit2.MINUTE);

                long absMinutes;
                if(minValue != null) {
                    absMinutes = Math.abs(minValue);
                } else {
                    absMinutes = 0L;
                }

                if(absMinutes > 999L) {
                    mode = TimeTemplate.ONLY_MINS;

                } else {
                    // A MILLISECOND entry exists only for a format that lists it, so milliseconds
                    // appear only with DAY_HOUR_MIN_SEC_MS. Under a minute that gives SEC_MS;
                    // otherwise it gives MIN_SEC_MS.
                    Long msValue = amounts.get(TimeUnit2.MILLISECOND);

                    if(absMinutes > 0L) {
                        if(msValue != null) {
                            mode = TimeTemplate.MIN_SEC_MS;
                        } else {
                            mode = TimeTemplate.MIN_SEC;
                        }
                    } else {
                        if(msValue != null) {
                            mode = TimeTemplate.SEC_MS;
                        } else {
                            mode = TimeTemplate.MIN_SEC;
                        }
                    }
                }
            }
        }

        if(mode == null) {
            return;
        }

        // When the template is the same, the current content stays and keeps receiving values
        // through the setters.
        if(mode == this.mode) {
            return;
        }

        this.mode = mode;

        TimeDisplay timeView;
        View view;
        Context context = getContext();
        Checks.checkNotNullExpressionValue(context, "getContext(...)");

        // DAY_HOUR uses the DD_HH_MM countdown layout and HOUR_MIN the HH_MM_SS one. The three
        // ONLY_ templates use single-unit duration views, and the rest use clock views.
        switch (mode) {
            case ONLY_DAYS: {
                DurationTextView durationView = new DurationTextView(context);
                durationView.setTemplate(DurationTemplate.DAYS);
                timeView = durationView;
                view = durationView;
                break;
            }

            case DAY_HOUR: {
                CountdownTextView countdownView = new CountdownTextView(context);
                countdownView.setTemplate(CountdownTemplate.DD_HH_MM);
                timeView = countdownView;
                view = countdownView;
                break;
            }

            case ONLY_HOURS: {
                DurationTextView durationView = new DurationTextView(context);
                durationView.setTemplate(DurationTemplate.HOURS);
                timeView = durationView;
                view = durationView;
                break;
            }

            case HOUR_MIN: {
                CountdownTextView countdownView = new CountdownTextView(context);
                countdownView.setTemplate(CountdownTemplate.HH_MM_SS);
                timeView = countdownView;
                view = countdownView;
                break;
            }

            case ONLY_MINS: {
                DurationTextView durationView = new DurationTextView(context);
                durationView.setTemplate(DurationTemplate.MINUTES);
                timeView = durationView;
                view = durationView;
                break;
            }

            case MIN_SEC: {
                ClockTextView clockView = new ClockTextView(context);
                clockView.setTemplate(ClockTemplate.MM_SS);
                timeView = clockView;
                view = clockView;
                break;
            }

            case MIN_SEC_MS: {
                ClockTextView clockView = new ClockTextView(context);
                clockView.setTemplate(ClockTemplate.MM_SS_ZZ);
                timeView = clockView;
                view = clockView;
                break;
            }

            case SEC_MS: {
                ClockTextView clockView = new ClockTextView(context);
                clockView.setTemplate(ClockTemplate.SS_ZZZ);
                timeView = clockView;
                view = clockView;
                break;
            }

            default:
                throw new s1_2(0);
        }

        // The new display is laid out at once at the current size and given every stored property
        // before it replaces the old content.
        timeView.layout(0, 0, this.getWidth(), this.getHeight());
        timeView.setTintColor(tintColor);
        timeView.setTextAlign(align);
        timeView.setTime(time);
        timeView.setDynamic(dynamic);

        View oldContent = this.content;

        if(oldContent != null) {
            this.removeView(oldContent);
        }

        this.content = view;

        addView(view);
    }
}
