/*
 * Popup that lists timer entries as numbered, colored rows and reports which one was tapped.
 * setIntervals builds one IntervalItemView per entry and wires it to an ActionClickListener of
 * kind 0 that carries the row's index. It then adds all rows in a single call. On a tap,
 * ActionClickListener calls the listener's consumer with that index and dismisses the popups.
 */
package app.interval;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.priteria.multitimer.R;

import app.duration.FormattedDuration;
import listeners.InstrumentSelector;
import ie.l_2;
import popup.PopupView;
import timer3.TimerEntryHolder;
import palette.ColorMapperHolder;
import palette.ColorMapperImpl;
import palette.ColorResolver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class IntervalListView extends PopupView {

    public final ColorResolver colorizer;

    public IntervalSelectListener listener;

    public IntervalListView(Context context) {
        super(context);

        Context c = this.getContext();

        x7.a_2.i(c, "getContext(...)");

        ColorResolver resolver;

        // All instances share one resolver: the first view built creates it and stores it in
        // ColorMapperHolder, and later views reuse it.
        if (ColorMapperHolder.instance != null) {
            resolver = ColorMapperHolder.instance;

        } else {
            resolver = new ColorMapperImpl(c);
        }

        if (ColorMapperHolder.instance == null) {
            ColorMapperHolder.instance = resolver;
        }

        this.colorizer = resolver;
    }

    @SuppressLint("SetTextI18n")
    public void setIntervals(Collection<TimerEntryHolder> list) {
        x7.a_2.j(list, "list");

        ArrayList<View> rows = new ArrayList<View>();

        // i is the one-based number shown to the user and n the zero-based index reported on
        // click, so the third entry reads "3." and reports 2.
        int i = 0;
        int n = 0;

        for (TimerEntryHolder holder : list) {
            i++;

            Context c = this.getContext();

            x7.a_2.i(c, "getContext(...)");

            IntervalItemView iiv = new IntervalItemView(c);

            inflate(iiv.getContext(), R.layout.c_popup_interval_element, iiv);

            iiv.setNumber(i);

            iiv.setName(holder.entry.name);

            FormattedDuration duration = new FormattedDuration(holder.entry.time, null);

            c = getContext();

            x7.a_2.i(c, "getContext(...)");

            iiv.setTime(duration.formatFor(c));

            // colorizer is cast to ColorMapperImpl, so the shared resolver must be of that type.
            int color = ((ColorMapperImpl) colorizer).resolve(holder.entry.color);

            iiv.setContentColor(color);

            iiv.setOnClickListener(new ActionClickListener(this, n, 0));

            rows.add(iiv);

            n++;
        }

        addRows(rows);
    }

    public void setOnIntervalSelectListener(final l_2 cb) {
        x7.a_2.j(cb, "block");

        setOnIntervalSelectListener(new InstrumentSelector(cb));
    }

    public void setOnIntervalSelectListener(IntervalSelectListener l) {
        this.listener = l;
    }
}
