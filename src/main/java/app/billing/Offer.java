/*
 * Common read-only view of a purchasable offer for one product.
 */
package app.billing;

import app.billing3.Product;

public interface Offer {
    Product getProduct();

    String getPrice();

    BillingPeriod getPeriod();

    String getBillingPeriod2();

    String getId();

}
