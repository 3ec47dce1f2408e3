/*
 * Builds the SubscriptionOffer for Product.subscriptionOne from a matched product and offer and
 * leaves it in the shared Ref box for the caller to read.
 */
package offers;

import java.util.List;

import app.billing.BillingPeriod;
import app.billing.SubscriptionOffer;
import app.billing3.Product;
import kotlin.jvm.internal.Ref;
import util.Checks;
import w1.i_2;
import w1.j_2;
import w1.k_2;

/**
 * Receives the product and offer a query matched and keeps them in the captured box as the
 * SubscriptionOffer a purchase starts from. kind is the caller's tag (3 for the hidden offer of
 * Product.subscriptionOne).
 */
public final class OfferCallback {
    public final int kind;
    public final Ref.ObjectRef result;

    public OfferCallback(int kind, Ref.ObjectRef result) {
        this.kind = kind;
        this.result = result;
    }

    /**
     * The offer's first pricing phase gives its period: a yearly ISO period ("P1Y") makes it
     * YEARLY, any other MONTHLY. That phase's period string is also the offer's id, in the form
     * the other subscription offers carry. A later match replaces an earlier one.
     */
    public final void accept(k_2 product, j_2 offer) {
        Checks.checkParameter(product, "product");
        Checks.checkParameter(offer, "offer");
        List phases = offer.b.a;
        // An offer whose phase list is empty gets an empty period, which falls to MONTHLY and
        // becomes an empty id.
        String period = phases.isEmpty() ? "" : ((i_2) phases.get(0)).b;
        // Only the final letter is tested: "P1Y" and "P2Y" give YEARLY, while "P1M" or "P4W" give
        // MONTHLY.
        BillingPeriod billingPeriod = period.endsWith("Y") ? BillingPeriod.YEARLY : BillingPeriod.MONTHLY;
        result.element = new SubscriptionOffer(billingPeriod, Product.subscriptionOne, product, offer, period);
    }
}
