/** Stands for Play Billing's QueryProductDetailsParams.Product.Builder. */
package app.billingclient;

/**
 * Builder of one product of a details query: the product id and its type ("inapp" or "subs").
 */
public final class ProductRequestBuilder {
    public String productId;
    public String productType;
}
