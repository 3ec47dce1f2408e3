/*
 * Offer for a single purchase, whose price comes from the supplied price info.
 */
package app.billing;

import app.billing3.Product;

import w1.h_2;
import w1.k_2;

public final class OneTimeOffer implements Offer {

    public final h_2 priceInfo;
    public final Product product;
    public final k_2 details;
    public final BillingPeriod period;

    public OneTimeOffer(Product product, k_2 details, h_2 priceInfo) {
        // The period is fixed to ONETIME whatever the caller passes, so getPeriod never returns
        // YEARLY or MONTHLY here.
        BillingPeriod billingPeriod = BillingPeriod.ONETIME;
        this.period = billingPeriod;
        this.product = product;
        this.details = details;
        this.priceInfo = priceInfo;
    }

    @Override
    public final Product getProduct() {
        return product;
    }

    @Override
    public final String getPrice() {
        // Price text is read straight from field a of the price info, with no formatting applied.
        String str = priceInfo.a;
        return str;
    }

    @Override
    public final BillingPeriod getPeriod() {
        return period;
    }

    @Override
    public final String getBillingPeriod2() {
        // Returns an empty string rather than null, so callers can treat one-time and subscription
        // offers alike.
        return "";
    }

    @Override
    public final String getId() {
        return "";
    }
}
