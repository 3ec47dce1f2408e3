/*
 * A FrameLayout holding the offer, the done callback and the dialog it belongs to. setOffer fills
 * in the price text, while setOnDoneClickListener only stores the callback for the click listener
 * to run.
 */
package ui.purchase;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priteria.multitimer.R;

import app.billing.Offer;
import kotlin.jvm.functions.Function0;

/**
 * Content of the exclusive offer dialog: shows the offer's price; its done button (handled by
 * the dialog's click listener) runs doneListener and closes dialog.
 */
public final class OfferDialogView extends FrameLayout {
    public Offer offer;
    public Function0 doneListener;
    public app.entity.l_2 dialog;

    public OfferDialogView(Context context) {
        super(context);
    }

    public final void setOffer(Offer offer) {
        this.offer = offer;
        // price_view must already be a child view; the constructor adds none.
        TextView priceView = findViewById(R.id.price_view);
        priceView.setText(offer.getPrice());
    }

    public final void setOnDoneClickListener(Function0 listener) {
        this.doneListener = listener;
    }
}
