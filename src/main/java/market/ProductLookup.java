/*
 * Scans Product.ALL in order and returns the first product whose sku equals the argument. A null
 * argument never matches, so it gives null.
 */
package market;

import app.billing3.Product;

/**
 * Finds a product of the fixed catalogue by its sku.
 */
public final class ProductLookup {

    private ProductLookup() {
    }

    /**
     * Null when no product of Product.ALL has the sku.
     */
    public static Product findBySku(String sku) {
        for (Object item : Product.ALL) {
            Product product = (Product) item;
            if (product.sku.equals(sku)) {
                return product;
            }
        }
        return null;
    }
}
