/** Stands for Play Billing's QueryProductDetailsParams. */
package app.billingclient;

import app.version.ProductListBuilder;

/**
 * The parameters of a product details query: the products asked for, all of one type.
 */
public final class ProductDetailsParams {
    public final Object productList;

    public ProductDetailsParams(ProductListBuilder builder) {
        // The library's builder throws on an empty list or on mixed product types; nothing is
        // checked here.
        this.productList = builder.productList;
    }
}
