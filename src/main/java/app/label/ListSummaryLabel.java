/*
 * Label for a start date plus a list of items. It shows time since the date through adjustElapsed,
 * with no unit, and appends the item count when the list is not empty.
 */
package app.label;

import android.content.Context;

import com.priteria.multitimer.R;

import collections.EmptyList;
import app.duration.DefaultHelper;
import app.duration.Duration;
import app.duration.Durations;
import app.duration.DurationFormat;
import app.duration.FormattedDuration;
import app.rd.ValueReader;
import util.Checks;

import java.util.Date;
import java.util.List;

public final class ListSummaryLabel implements Label, RenderState {

    public final Date date;
    public final List items;

    public ListSummaryLabel(ValueReader reader) {
        List list;
        Checks.checkParameter(reader, "source");
        Date value = reader.getDate("e9qe");
        Checks.checkNotNull(value);
        this.date = value;
        // A missing list becomes EmptyList, so format never sees null.
        List list2 = reader.getListTyped("do6a", DefaultHelper.DEFAULT_HELPER);
        if (list2 == null) {
            list = EmptyList.INSTANCE;
        } else {
            list = list2;
        }
        this.items = list;
    }

    @Override
    public final String format(Context context) {
        Context context2 = context;
        Checks.checkParameter(context2, "context");
        // For example, now 10:00:00 and date 09:58:00 give 120000 ms.
        long v = new Date().getTime();
        long v2 = this.date.getTime();
        FormattedDuration formattedDuration = new FormattedDuration(Durations.adjustElapsed(new Duration(v - v2)), (DurationFormat) null);
        String date = formattedDuration.formatFor(context2);
        List list = this.items;
        // With no items only the duration text is returned, with no template.
        if (list.isEmpty()) {
            return date;
        }
        StringBuilder sb = new StringBuilder(date);
        // Nine spaces separate the duration from the count text built from template b2yq.
        sb.append("         ");
        sb.append(context2.getString(R.string.b2yq, String.valueOf(list.size())));
        return sb.toString();
    }
}
