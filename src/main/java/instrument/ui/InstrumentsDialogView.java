/*
 * Builds the content of the instrument selection dialog. It inflates its layout into itself, sets
 * the recycler view up as a vertical list fed by an item adapter tied to this view, wires the
 * close button, and starts with an empty instrument list. Like the picker view, it keeps an
 * optional selection listener and the dialog to dismiss.
 */
package instrument.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import app.widget.ItemAdapter;

import collections.EmptyList;

import com.priteria.multitimer.R;

import listeners.InstrumentSelector;

import kotlin.jvm.functions.Function1;

import java.util.List;

import util.Checks;

public final class InstrumentsDialogView extends FrameLayout {

    public static final int VIEW_TYPE = 0;
    public InstrumentSelector selectListener;
    public List instruments;
    public AlertDialog dismissAction;

    public InstrumentsDialogView(Context context) {
        super(context);

        ItemAdapter adapter = new ItemAdapter(1, this);

        // Inflation must come before the findViewById calls below, since the recycler view and the
        // close button come from this layout.
        View.inflate(getContext(), R.layout.c_instruments_dialog_content, this);

        View findViewById = findViewById(R.id.recycler_view);
        Checks.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        RecyclerView recyclerView = (RecyclerView) findViewById;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is turned off, so the list does not take part in a parent's nested
        // scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        Button button = (Button) findViewById(R.id.close_button);
        button.setOnClickListener(new com.google.android.material.datepicker.l_2(7, this));

        // instruments starts as the shared empty list, so it is not null once construction
        // finishes.
        this.instruments = EmptyList.INSTANCE;
    }

    public final void setOnSelectInstrumentListener(Function1 block) {
        Checks.checkNotNullParameter(block, "block");
        this.selectListener = new InstrumentSelector(block);
    }
}
