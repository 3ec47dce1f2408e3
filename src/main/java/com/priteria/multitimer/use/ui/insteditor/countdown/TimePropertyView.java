/*
 * Renders a TimeValue as the summary text of a property row. The time is formatted with the format
 * stored in that value. When its enabled flag is set, a fixed string resource is appended after ",
 * ". The view also carries its own settable timeFormat, which starts at DurationFormat.DEFAULT.
 */
package com.priteria.multitimer.use.ui.insteditor.countdown;

import android.content.Context;
import android.util.AttributeSet;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.insteditor.base.props.CustomPropertyView;

import app.duration.DurationFormat;
import app.duration.TimeUnit2;

import app.duration.DurationFormatter;
import timer2.RDReader;

import app.job.z_2;

import app.countdown.editor.TimeValue;

import zd.m_2;

public final class TimePropertyView extends CustomPropertyView<TimeValue> {

    /**
     * formatValue does not read this field; it formats each value with that value's own
     * timeFormat.
     */
    public DurationFormat timeFormat;

    public TimePropertyView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        DurationFormat.PARSER.getClass();
        timeFormat = DurationFormat.DEFAULT;
    }

    @Override
    public final String formatValue(Object value) {
        TimeValue val = (TimeValue) value;
        TimeUnit2[] units = DurationFormatter.DEFAULT_UNITS;

        String str = RDReader.format(getContext(), val.time, val.timeFormat);
        // With enabled set, the formatted time and the resource text are joined in that order with
        // ", ", giving "<time>, <text>".
        if (val.enabled) {
            String repeatsText = getContext().getString(R.string.hq3m);

            Iterable elements = (Iterable) z_2.e0(new String[] { str, repeatsText });
            str = m_2.B1(elements, ", ", null, null, null, 62);
        }
        return str;
    }

    public final DurationFormat getTimeFormat() {
        return timeFormat;
    }

    public final void setTimeFormat(DurationFormat value) {
        timeFormat = value;
    }
}
