/*
 * Label pairing a duration with a list of items. It shows the duration through adjustElapsed and,
 * when the list is non-empty, also shows the list size.
 */
package app.label;

import android.content.Context;

import com.priteria.multitimer.R;

import registry.EnumRegistry;
import collections.EmptyList;
import app.duration.DefaultHelper;
import app.duration.Duration;
import app.duration.Durations;
import app.duration.DurationFormat;
import app.duration.FormattedDuration;
import app.rd.ValueReader;
import util.Checks;

import java.util.List;

public final class AmountListLabel implements Label {

    public final Duration amount;
    public final List items;

    public AmountListLabel(ValueReader reader) {
        List list;
        Checks.checkParameter(reader, "source");
        EnumRegistry registry = DefaultHelper.DEFAULT_HELPER;
        Duration value = (Duration) reader.getTyped("kb1i", registry);
        Checks.checkNotNull(value);
        this.amount = value;
        // A missing list becomes EmptyList, so format never sees null items.
        List list2 = reader.getListTyped("do6a", registry);
        if (list2 == null) {
            list = EmptyList.INSTANCE;
        } else {
            list = list2;
        }
        this.items = list;
    }

    @Override
    public final String format(Context context) {
        String str;
        Checks.checkParameter(context, "context");
        // No unit is stored for this label, so FormattedDuration always gets null here.
        FormattedDuration formattedDuration = new FormattedDuration(Durations.adjustElapsed(this.amount), (DurationFormat) null);
        String format = formattedDuration.formatFor(context);
        List list = this.items;
        // For example, 3 items gives template yce0 with the duration and "3". No items gives
        // template w5j7 with the duration only.
        if (list.isEmpty()) {
            str = context.getString(R.string.w5j7, format);
        } else {
            str = context.getString(R.string.yce0, format, String.valueOf(list.size()));
        }
        Checks.checkExpression(str, "getString(...)");
        return str;
    }
}
