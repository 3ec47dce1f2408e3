/** Stands for Play Billing's QueryProductDetailsParams.Product. */
package app.billingclient;

/**
 * One product of a details query, built from a ProductRequestBuilder.
 */
public final class ProductRequest {
    public final String productId;
    public final String productType;

    public ProductRequest(ProductRequestBuilder builder) {
        // The library's build throws when the id or type is missing; here nulls pass through.
        this.productId = builder.productId;
        this.productType = builder.productType;
    }
}
