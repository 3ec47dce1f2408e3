/*
 * One Calendar holds the picked moment. Each spinner's listener writes its fields into it and then
 * notifies, while showCalendar writes the calendar out to both spinners. The showing flag is set
 * around that write, so spinner callbacks it triggers do not reach the listeners.
 */
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import dates.DateChangeListener;

/**
 * Small replacement for the date-and-time wheel picker, which no registry serves: a date spinner
 * above a time spinner. k holds the listeners told of every change; getDate gives the picked
 * moment (seconds and milliseconds zero).
 */
public class SingleDateAndTimePicker extends LinearLayout {
    public final List<DateChangeListener> k = new ArrayList<>();

    /**
     * Seconds and milliseconds are zeroed here and in setDefaultDate, and no spinner sets them.
     */
    private final Calendar calendar = Calendar.getInstance();
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private boolean showing;

    public SingleDateAndTimePicker(Context context) {
        this(context, null);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.calendar.set(Calendar.SECOND, 0);
        this.calendar.set(Calendar.MILLISECOND, 0);

        this.datePicker = new DatePicker(context);
        this.datePicker.setCalendarViewShown(false);
        this.timePicker = new TimePicker(context);
        // The clock follows the device's 24-hour setting.
        this.timePicker.setIs24HourView(android.text.format.DateFormat.is24HourFormat(context));
        addView(this.datePicker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(this.timePicker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Runs before the listeners are attached, so filling the spinners here notifies no one.
        showCalendar();

        this.datePicker.setOnDateChangedListener((view, year, month, day) -> {
            // Calendar and DatePicker both count months from 0; hour and minute stay as they were.
            this.calendar.set(year, month, day);
            notifyChanged();
        });
        this.timePicker.setOnTimeChangedListener((view, hour, minute) -> {
            this.calendar.set(Calendar.HOUR_OF_DAY, hour);
            this.calendar.set(Calendar.MINUTE, minute);
            notifyChanged();
        });
    }

    /** Shows date (to the minute) without telling the listeners. */
    public void setDefaultDate(Date date) {
        // A null date is ignored, and the current moment stays.
        if (date == null) {
            return;
        }
        this.calendar.setTime(date);
        this.calendar.set(Calendar.SECOND, 0);
        this.calendar.set(Calendar.MILLISECOND, 0);
        showCalendar();
    }

    public Date getDate() {
        // Calendar.getTime gives a new Date on each call, so changing it does not move the picker.
        return this.calendar.getTime();
    }

    private void showCalendar() {
        this.showing = true;
        // updateDate and the time setters can fire the spinner listeners; with showing true,
        // notifyChanged returns early.
        this.datePicker.updateDate(this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH),
                this.calendar.get(Calendar.DAY_OF_MONTH));
        int hour = this.calendar.get(Calendar.HOUR_OF_DAY);
        int minute = this.calendar.get(Calendar.MINUTE);
        this.timePicker.setHour(hour);
        this.timePicker.setMinute(minute);
        this.showing = false;
    }

    private void notifyChanged() {
        if (this.showing) {
            return;
        }
        Date date = getDate();
        // A copy of k is walked, so a listener may add or remove listeners while being told.
        for (DateChangeListener listener : new ArrayList<>(this.k)) {
            listener.onDateChanged(date);
        }
    }
}
