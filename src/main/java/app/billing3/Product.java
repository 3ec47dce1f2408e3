/*
 * Defines billable products as a SKU string plus a ProductType, with four fixed instances
 * collected into ALL. Equality and hashing look only at the SKU, so two products with the same SKU
 * but different types count as equal in lists and hash-based collections.
 */
package app.billing3;

import java.util.List;

import util.Checks;
import app.job.ArgsBuilder;

public final class Product {

    public static final Product subscriptionOne = new Product("v9mx", ProductType.SUBSCRIPTION);
    public static final Product subscriptionTwo = new Product("o5bs", ProductType.SUBSCRIPTION);
    public static final Product subscriptionThree = new Product("n2ck", ProductType.SUBSCRIPTION);
    public static final Product purchaseOne = new Product("by8t", ProductType.PURCHASE);
    /**
     * ALL holds the four constants in the order given here.
     */
    public static final List<Product> ALL = ArgsBuilder.toList(
            new Product[] {subscriptionOne, subscriptionTwo, subscriptionThree, purchaseOne}
    );

    public final String sku;
    public final ProductType type;

    public Product(String sku, ProductType type) {
        this.sku = sku;
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Product)) {
            return false;
        }
        // The type is ignored, and hashCode also uses only sku, so equal products always hash
        // alike.
        return Checks.equal(sku, ((Product) obj).sku);
    }

    @Override
    public int hashCode() {
        return sku.hashCode();
    }

}
