/*
 * Card for one billing period's offer that redraws itself whenever its BillingData model reports a
 * change. bind() attaches the view to a model and period, sets the title once, and calls
 * refresh(), which looks up the offer for that period and the purchase state of its product.
 * refresh() then picks one of four displays: a progress indicator while no offer is loaded, a
 * purchased style, a pending marker, or the plain price. For the yearly period the plain price
 * also gets a struck-through monthly price, a per-month equivalent and a saving percentage.
 */
package com.priteria.multitimer.use.ui.scene.pro.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import billing.LifetimePeriod;
import billing.MonthlyPeriod;
import billing.Offer;
import billing.Period;
import billing.PeriodUnit;
import billing.Price;
import billing.PurchaseState;
import billing.YearlyPeriod;

import com.priteria.multitimer.R;

import errors.Failures;

import java.text.NumberFormat;
import java.util.Currency;

import kotlin.jvm.internal.Intrinsics;

import offers.ProductOffer;
import offers.SubscriptionOffer;

import shop.BillingData;
import shop.BillingDataListener;
import shop.PeriodFormatter;

import store.PurchaseStore;

public final class OfferView extends LinearLayoutCompat implements BillingDataListener {
    /**
     * Model the view is registered with; null until bind() is called, and refresh() does nothing
     * while it is null.
     */
    public BillingData model;
    public Period period;

    public OfferView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.a_pro_version_offer, this, true);

        // In the yearly offer this text view holds the full monthly price, so it is drawn struck
        // through.
        getDiscountPrice1View().setPaintFlags(getDiscountPrice1View().getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @NonNull
    private View getDiscountPercentLayer() {
        return findViewById(R.id.discount_percent_view);
    }

    @NonNull
    private AppCompatTextView getDiscountPercentView() {
        return findViewById(R.id.discount_percent);
    }

    @NonNull
    private AppCompatTextView getDiscountPrice1View() {
        return findViewById(R.id.discount_price_1);
    }

    @NonNull
    private AppCompatTextView getDiscountPrice2View() {
        return findViewById(R.id.discount_price_2);
    }

    @NonNull
    private View getDiscountPriceLayer() {
        return findViewById(R.id.discount_price_view);
    }

    @NonNull
    private View getPendingView() {
        return findViewById(R.id.pending_view);
    }

    @NonNull
    private AppCompatTextView getPriceView() {
        return findViewById(R.id.price);
    }

    @NonNull
    private View getProgressView() {
        return findViewById(R.id.progress_view);
    }

    /**
     * Maps the bound period to a heading: one year or one month through PeriodFormatter, a string
     * resource for lifetime, and an empty string for a null or any other period.
     */
    @NonNull
    private String getTitle() {
        Period period = this.period;
        if (Intrinsics.areEqual(period, YearlyPeriod.INSTANCE)) {
            return PeriodFormatter.formatDuration(1, PeriodUnit.YEAR);
        }
        if (Intrinsics.areEqual(period, MonthlyPeriod.INSTANCE)) {
            return PeriodFormatter.formatDuration(1, PeriodUnit.MONTH);
        }
        if (Intrinsics.areEqual(period, LifetimePeriod.INSTANCE)) {
            return getContext().getString(R.string.af1b);
        }
        return "";
    }

    @NonNull
    private AppCompatTextView getTitleView() {
        return findViewById(R.id.title);
    }

    /**
     * Both subscription and product offers carry a Price; any other Offer subtype is reported
     * through Failures.unexpectedType.
     */
    public static Price extractPrice(Offer offer) {
        if (offer instanceof SubscriptionOffer) {
            return ((SubscriptionOffer) offer).getPrice();
        }
        if (offer instanceof ProductOffer) {
            return ((ProductOffer) offer).getPrice();
        } else {
            // unexpectedType always throws
            Failures.unexpectedType(offer.getClass(), "r3ra");
            throw null;
        }
    }

    @Override
    public final void onStateChanged() {
        refresh();
    }

    /**
     * Billing errors leave the current display unchanged.
     */
    @Override
    public final void onError(@NonNull Throwable e) {}

    @Override
    public final void onRefresh() {
        refresh();
    }

    public final void bind(@NonNull BillingData model, @NonNull Period period) {
        // Unregistering from the previous model first stops that model's updates from redrawing a
        // view that is now bound elsewhere.
        if (this.model != null) {
            this.model.listeners.remove(this);
        }

        this.model = model;
        this.model.addListener(this);
        this.period = period;

        // The title depends only on the period, so it is set here and not on every refresh.
        getTitleView().setText(getTitle());

        refresh();
    }

    public final void refresh() {
        BillingData m = this.model;
        if (m == null) {
            return;
        }

        Period period = this.period;
        if (period == null) {
            return;
        }

        // No offer yet for this period: only the progress indicator is visible until a later state
        // change or refresh brings one.
        Offer offer = m.getOffer(period);
        if (offer == null) {
            getProgressView().setVisibility(View.VISIBLE);
            getDiscountPriceLayer().setVisibility(View.GONE);
            getDiscountPercentLayer().setVisibility(View.GONE);
            getPendingView().setVisibility(View.GONE);
            return;
        }

        Offer current = m.getOffer(period);
        PurchaseState state;
        if (current == null) {
            state = null;
        } else {
            PurchaseStore store = m.store;
            state = store.purchases.getState(current.getProductId());
        }

        // Each branch sets all four overlay views, so nothing from an earlier state stays visible.
        if (state == PurchaseState.PURCHASED) {
            getProgressView().setVisibility(View.GONE);
            getDiscountPriceLayer().setVisibility(View.GONE);
            getDiscountPercentLayer().setVisibility(View.GONE);
            getPendingView().setVisibility(View.GONE);

            findViewById(R.id.root_view).setBackgroundResource(R.drawable.pro_offer_background_purchased);

            // Purchased offers switch the card background and colour the title and price from the
            // theme's app_backgroundSecondary attribute.
            Context context = getContext();
            TypedValue value = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.app_backgroundSecondary, value, true);
            int colorRes = value.resourceId == 0 ? value.data : value.resourceId;
            getTitleView().setTextColor(context.getColor(colorRes));
            getPriceView().setTextColor(context.getColor(colorRes));

            getPriceView().setText(extractPrice(offer).toString());
        } else if (state == PurchaseState.PENDING) {
            getProgressView().setVisibility(View.GONE);
            getDiscountPriceLayer().setVisibility(View.GONE);
            getDiscountPercentLayer().setVisibility(View.GONE);
            getPendingView().setVisibility(View.VISIBLE);

            getPriceView().setText(extractPrice(offer).toString());
        } else {
            getProgressView().setVisibility(View.GONE);
            getDiscountPriceLayer().setVisibility(View.GONE);
            getDiscountPercentLayer().setVisibility(View.GONE);
            getPendingView().setVisibility(View.GONE);

            getPriceView().setText(extractPrice(offer).toString());

            // The discount section needs both offers; if the monthly one is missing, the view
            // keeps the plain yearly price with the discount layers hidden.
            if (Intrinsics.areEqual(this.period, YearlyPeriod.INSTANCE)) {
                if (this.model == null) {
                    return;
                }
                Offer offerMonth = this.model.getOffer(MonthlyPeriod.INSTANCE);
                if (offerMonth == null) {
                    return;
                }

                getDiscountPriceLayer().setVisibility(View.VISIBLE);
                getDiscountPercentLayer().setVisibility(View.VISIBLE);

                // Example: a yearly amount of 24 and a monthly amount of 4 give 2 per month and a
                // discount of 1 - 2/4 = 0.5.
                double yearPerMonth = extractPrice(offer).amount / 12;
                double discount = 1 - yearPerMonth / extractPrice(offerMonth).amount;
                getDiscountPrice1View().setText(extractPrice(offerMonth).toString());

                // The per-month figure is formatted in the default locale but with the yearly
                // price's currency code, then inserted into the d3qu string together with the
                // month unit name.
                NumberFormat nf = NumberFormat.getCurrencyInstance();
                Currency currency = Currency.getInstance((String) extractPrice(offer).currency);
                nf.setCurrency(currency);

                getDiscountPrice2View().setText(getContext().getString(R.string.d3qu,
                        nf.format(yearPerMonth),
                        PeriodFormatter.unitName(PeriodUnit.MONTH)));

                // Zero fraction digits round the ratio to a whole percentage, so 0.5 shows as 50%
                // and 0.333 as about 33%.
                NumberFormat percentFormat = NumberFormat.getPercentInstance();
                percentFormat.setMaximumFractionDigits(0);
                getDiscountPercentView().setText(percentFormat.format(discount));
            }
        }
    }
}
