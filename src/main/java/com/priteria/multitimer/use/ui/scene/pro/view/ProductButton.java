/*
 * Shows a product's title with at most one status indicator: progress, pending or purchased. The
 * title starts as a styled attribute read at construction, then becomes the formatted offer once
 * one is set, or else a default string chosen by product type. The model, offer and state setters
 * ignore repeated values. Otherwise they redraw what depends on them: the title and indicators for
 * model and offer, and only the indicators for state.
 */
package com.priteria.multitimer.use.ui.scene.pro.view;

import C6.UnmatchedBranchException;

import G2.Intrinsics;

import R2.ResStyleable;

import X1.OfferFormatter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.priteria.multitimer.R;

import q4.ProductState;

import z4.Offer;
import z4.ProductType;

public final class ProductButton extends LinearLayoutCompat {
    public Offer offer;
    public ProductState productState;
    public ProductType model;

    public ProductButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        Intrinsics.checkNotNullParameter(context, "context");

        // The layout must be attached to this view before any child lookup below, since every
        // getter finds its view by id among these inflated children.
        LayoutInflater.from(context).inflate(2131492916, this, true);

        final TypedArray t = context.getTheme().obtainStyledAttributes(attrs, ResStyleable.PRODUCT_BUTTON, 0, 0);

        try {
            getTitleView().setText(t.getString(2));

        } finally {
            // The finally block releases the typed array even if setting the title throws.
            t.recycle();
        }

    }

    private View getPendingView() {
        return this.findViewById(R.id.pendingView);
    }

    private View getProgressView() {
        return this.findViewById(R.id.progressView);
    }

    private View getPurchasedView() {
        return this.findViewById(R.id.purchasedView);
    }

    private AppCompatTextView getTitleView() {
        final View view = this.findViewById(R.id.titleView);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        return (AppCompatTextView) view;
    }

    public final String getTitle() {
        return getTitleView().getText().toString();
    }

    public final void updateStateVisibility() {
        View view = null;

        // All three are hidden first, so at most one is visible once this method returns.
        getProgressView().setVisibility(View.INVISIBLE);
        getPendingView().setVisibility(View.INVISIBLE);
        getPurchasedView().setVisibility(View.INVISIBLE);

        // Without an offer the progress indicator wins whatever the state. With an offer but a
        // null state, or a state other than PURCHASED or IN_PROCESS, no indicator is shown.
        if(this.offer == null) {
            view = this.getProgressView();

        } else if(this.productState == null) {
                    // NOP
        } else {
            switch (this.productState) {
                case PURCHASED: {
                    view = this.getPurchasedView();
                    break;
                }
                case IN_PROCESS: {
                    view = this.getPendingView();
                    break;
                }
            }
        }

        if (view != null) {
            view.setVisibility(VISIBLE);
        }
    }

    public final void updateTitleText() {
        final TextView titleView = getTitleView();
        String title;
        if (this.offer != null) {
            title = OfferFormatter.formatOffer(this.getContext(), this.offer);
        } else if (this.model != null) {
            // Default title string for each product type
            final int resId;
            // The choice depends on the enum's declaration order. Any ordinal past 2 throws
            // instead of leaving the title unset.
            switch (this.model.ordinal()) {
                case 0:
                    resId = 2131886117;
                    break;
                case 1:
                    resId = 2131886671;
                    break;
                case 2:
                    resId = 2131886603;
                    break;
                default:
                    throw new UnmatchedBranchException(0);
            }
            title = getContext().getString(resId);
        } else {
            // With neither offer nor model the title is cleared, replacing the text from the
            // attribute.
            title = null;
        }
        titleView.setText(title);
    }

    public final void setModel(ProductType model) {
        Intrinsics.checkNotNullParameter(model, "model");

        // Enum constants are unique, so reference comparison is enough to skip a redundant
        // refresh.
        if (model == this.model)
            return;

        this.model = model;

        this.updateTitleText();
        this.updateStateVisibility();
    }

    public final void setOffer(Offer offer) {
        // This null-tolerant equality makes repeated null calls a no-op and compares non-null
        // offers by their equals.
        if (Intrinsics.areEqual(offer, this.offer))
            return;

        this.offer = offer;

        this.updateTitleText();
        this.updateStateVisibility();
    }

    public final void setProductState(ProductState state) {
        if (state == this.productState)
            return;

        this.productState = state;

        // The title does not depend on state, so only the indicators are refreshed.
        this.updateStateVisibility();
    }
}
