/*
 * Summarises a list of TimerRecord entries as one line of text for a property row. An empty list
 * shows a fixed string resource. Otherwise each entry's time is formatted with the view's
 * timeFormat and the results are joined with ", " in list order. timeFormat starts at
 * DurationFormat.DEFAULT, and setting it changes how later formatValue calls render times.
 */
package com.priteria.multitimer.use.ui.insteditor.countup;

import android.content.Context;
import android.util.AttributeSet;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.insteditor.base.props.CustomPropertyView;

import app.duration.DurationFormat;
import app.duration.FormattedDuration;

import app.timer.state.TimerRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import zd.j_2;
import zd.m_2;

public final class EntriesPropertyView extends CustomPropertyView<List<? extends TimerRecord>> {

    public DurationFormat timeFormat;

    public EntriesPropertyView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        DurationFormat.PARSER.getClass();
        timeFormat = DurationFormat.DEFAULT;
    }

    @Override
    public final String formatValue(Object value) {
        List items = (List) value;

        // The empty case is handled first so the row shows a message instead of an empty join.
        if (items.isEmpty()) {
            String msg = getContext().getString(R.string.na1s);
            return msg;
        }

        Iterable iterable = items;
        Collection dst = new ArrayList(j_2.r1(iterable));
        for (Object elem : iterable) {
            TimerRecord record = (TimerRecord) elem;
            // Every record uses the view's shared timeFormat; three records give "t1, t2, t3".
            FormattedDuration timeStr = new FormattedDuration(record.time, timeFormat);
            Context context = getContext();

            dst.add(timeStr.formatFor(context));
        }
        return m_2.B1((List) dst, ", ", null, null, null, 62);
    }

    public final DurationFormat getTimeFormat() {
        return timeFormat;
    }

    public final void setTimeFormat(DurationFormat value) {
        timeFormat = value;
    }
}
