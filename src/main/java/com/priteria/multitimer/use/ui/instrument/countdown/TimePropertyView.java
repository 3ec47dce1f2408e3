/*
 * Shows the summary text for a TimeValue property. The text is the duration formatted with the
 * units of the value's own TimeFormat. When the value repeats, a fixed resource string is joined
 * after it with ", ".
 */
package com.priteria.multitimer.use.ui.instrument.countdown;

import android.content.Context;
import android.util.AttributeSet;

import collections.Iterables;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.instrument.base.props.CustomPropertyView;

import countdown.TimeValue;

import time.TimeFormat;
import time.TimeFormatter;

public final class TimePropertyView extends CustomPropertyView {

    /**
     * Defaults to DAY_HOUR_MIN_SEC. formatDetails does not read this field; it uses each value's
     * own format.
     */
    public TimeFormat timeFormat;

    public TimePropertyView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        timeFormat = TimeFormat.DAY_HOUR_MIN_SEC;
    }

    @Override
    public String formatDetails(Object value) {
        // The value must be a TimeValue, otherwise the cast throws ClassCastException.
        TimeValue time = (TimeValue) value;
        String format = TimeFormatter.Companion.format(TimeFormatter.Companion, getContext(), time.duration, time.format.getUnits(), 0, 8);
        if (time.repeats) {
            String string = getContext().getString(R.string.hq3m);
            format = Iterables.joinToString(arrays.ArrayUtils.asList(new String[]{format, string}), ", ", null, null, 0, null, null, 62);
        }
        return format;
    }

    public final TimeFormat getTimeFormat() {
        return timeFormat;
    }

    public final void setTimeFormat(TimeFormat timeFormat) {
        this.timeFormat = timeFormat;
    }
}
