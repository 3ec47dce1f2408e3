/*
 * Binds one row of the instruments list. It looks up the row's instrument view and its two text
 * fields once, at construction. Taps on the whole row are routed to a dispatcher that also
 * receives the dialog view and this holder.
 */
package instrument.ui;

import android.view.View;
import android.widget.TextView;

import app.widget.ClickDispatcher;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.base.view.TransparentForTouchView;

import recycler.ItemHolder;

import util.Checks;

public final class InstrumentViewHolder extends ItemHolder {

    public static final int VIEW_TYPE = 0;

    public View contentView;
    public final TransparentForTouchView instrumentView;
    public final TextView nameView;
    public final TextView textView;

    public InstrumentViewHolder(InstrumentsDialogView new_view, View view) {
        super(view);
        View findViewById = view.findViewById(R.id.instrument_view);
        // If the row layout lacks this id, the lookup returns null and the check rejects it before
        // the cast runs; the same holds for the two lookups below.
        Checks.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.instrumentView = (TransparentForTouchView) findViewById;
        View findViewById2 = view.findViewById(R.id.name_field);
        Checks.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.nameView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.text_field);
        Checks.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.textView = (TextView) findViewById3;
        view.setOnClickListener(new ClickDispatcher(new_view, 4, this));
    }
}
