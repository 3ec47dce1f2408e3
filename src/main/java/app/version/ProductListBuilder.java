/*
 * Holds a product list in a public field that is set after construction. The constructor ignores
 * its argument, and the field starts null.
 */
package app.version;

/**
 * Builder of the parameters of a product details query: the list of ProductRequest.
 */
public final class ProductListBuilder {
    public Object productList;

    public ProductListBuilder(Object unused) {
    }
}
