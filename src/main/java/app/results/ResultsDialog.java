/*
 * A dialog body that lists stopwatch results in a vertical RecyclerView and shows a date formatted
 * for the device locale. setItems replaces the row list and tells the adapter to rebind. setDate
 * fills the date line. The constructor inflates the layout, wires the list and close button, and
 * builds the date format last.
 */
package app.results;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.duration.TimeUnit2;
import androidx.appcompat.app.AlertDialog;
import app.widget.ItemAdapter;

import util.Checks;

import com.priteria.multitimer.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import collections.EmptyItems;

public final class ResultsDialog extends FrameLayout {
    /**
     * Units ordered from the largest to the smallest, from days down to milliseconds.
     */
    public static final TimeUnit2[] timeUnits = {TimeUnit2.DAY, TimeUnit2.HOUR, TimeUnit2.MINUTE, TimeUnit2.SECOND, TimeUnit2.MILLISECOND};
    public final ItemAdapter adapter = new ItemAdapter(2, this);
    public AlertDialog callback;
    public final SimpleDateFormat dateFormat;
    /**
     * Starts as the shared empty list, so the adapter shows no rows before setItems is called.
     */
    public List items = EmptyItems.VALUE;

    public final void setDate(Date date) {
        Checks.checkNotNullParameter(date, "date");
        TextView dateView = (TextView) findViewById(R.id.date_view);
        String value = this.dateFormat.format(date);
        Checks.checkNotNullExpressionValue(value, "format(...)");
        dateView.setText(value);
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public final void setItems(Collection<ValuePair> value) {
        Checks.checkNotNullParameter(value, "items");
        // The collection is copied into a new list, so later changes to the caller's collection do
        // not reach the dialog. A full data-set change then rebinds every row.
        this.items = new ArrayList<>(value);
        this.adapter.notifyDataSetChanged();
    }

    public ResultsDialog(Context context) {
        super(context);

        // The content must be inflated first, because every findViewById call below depends on it.
        View.inflate(this.getContext(), R.layout.c_stopwatch_results_dialog_content, this);
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);
        Context layoutContext = this.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(layoutContext, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off so the list scrolls together with its dialog.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(this.adapter);
        ((Button) this.findViewById(R.id.close_button))
                .setOnClickListener(new com.google.android.material.datepicker.l_2(13, this));
        Locale locale = this.getResources().getConfiguration().locale;
        // The pattern gives the abbreviated weekday, the day, the abbreviated month, the
        // four-digit year and a 24-hour time with seconds, using the device locale.
        this.dateFormat = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm:ss", locale);
    }
}
