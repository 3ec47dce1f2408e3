/*
 * Property row that sums up a list of notices as their durations joined by commas, each rendered
 * with the row's TimeFormat; an empty list shows a fixed string resource. Changing the format
 * through setTimeFormat refreshes the shown details.
 */
package com.priteria.multitimer.use.ui.insteditor.countup;

import android.content.Context;
import android.util.AttributeSet;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.insteditor.base.props.CustomPropertyView;

import collections.CollectionsKt;
import collections.IntArraysKt;

import java.util.ArrayList;
import java.util.List;

import textformat.TimeTextFormatter;

import notices.NoticeState;

import time.TimeFormat;

public final class NoticesPropertyView extends CustomPropertyView<List<? extends NoticeState>> {
    public TimeFormat timeFormat;

    public NoticesPropertyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        timeFormat = TimeFormat.DEFAULT;
    }

    @Override
    public final String formatValue(Object items) {
        List<? extends NoticeState> value = (List<? extends NoticeState>) items;
        if (value.isEmpty()) {
            String string = getContext().getString(R.string.na1s);
            return string;
        }
        List<String> notices = new ArrayList(CollectionsKt.collectionSizeOrDefault(value, 10));
        for (NoticeState noticeState : value) {
            // A null timeFormat, which the public field and the setter both allow, falls back to
            // DEFAULT for each notice.
            TimeFormat format = timeFormat;
            if (format == null) {
                format = TimeFormat.DEFAULT;
            }
            String timeText = TimeTextFormatter.format(getContext(),
                    noticeState.duration, format);
            notices.add(timeText);
        }
        // Only durations are shown, so two notices of equal length give the same text twice,
        // joined with ", ".
        return IntArraysKt.joinToString(notices, ", ", null, null, null, 62);
    }

    public final TimeFormat getTimeFormat() {
        return timeFormat;
    }

    public final void setTimeFormat(TimeFormat value) {
        timeFormat = value;
        // Refreshing right away reformats the current list in the new format.
        refreshDetails();
    }
}
