/*
 * Holds the purchase manager together with a fixed list of the products offered.
 */
package app.billing;

import app.billing3.Product;
import app.billing3.PurchaseManager;
import app.job.ArgsBuilder;

import java.util.List;

public final class ProductCatalog {

    public final PurchaseManager market;
    public final List<Product> products;

    public ProductCatalog(PurchaseManager market) {
        this.market = market;
        // The order of this array is the order of the products list.
        Product[] productArr = {Product.subscriptionTwo, Product.subscriptionThree, Product.purchaseOne, Product.subscriptionOne};
        this.products = (List) ArgsBuilder.listOf((Object[]) productArr);
    }

}
