/*
 * Subscription offer whose period and id are given by the caller, while price and billing-period
 * text come from the wrapped billing offer.
 */
package app.billing;

import app.billing3.Product;
import collections.ListUtils;

import java.util.ArrayList;

import w1.i_2;
import w1.j_2;
import w1.k_2;

public final class SubscriptionOffer implements Offer {

    public final j_2 billingOffer;
    public final String id;
    public final k_2 billingDetails;
    public final Product product;
    public final BillingPeriod period;

    public SubscriptionOffer(BillingPeriod period, Product product, k_2 details, j_2 offer, String id) {
        this.period = period;
        this.product = product;
        this.billingDetails = details;
        this.billingOffer = offer;
        this.id = id;
    }

    @Override
    public final Product getProduct() {
        return product;
    }

    @Override
    public final String getPrice() {
        // The price is field a of the first entry in billingOffer.b.a; ListUtils.first picks that
        // entry.
        ArrayList arrayList = billingOffer.b.a;
        String str = ((i_2) ListUtils.first(arrayList)).a;
        return str;
    }

    @Override
    public final BillingPeriod getPeriod() {
        return period;
    }

    @Override
    public final String getBillingPeriod2() {
        // Takes the same first entry as getPrice but returns its field b instead of the price.
        ArrayList arrayList = billingOffer.b.a;
        String str = ((i_2) ListUtils.first(arrayList)).b;
        return str;
    }

    @Override
    public final String getId() {
        return id;
    }
}
