/*
 * One callback, called once per product change, with the product and its new state or null.
 */
package app.billing3;

/**
 * Told by the purchase store's dispatcher each time the stored state of a product changes; a null
 * state means the product's purchase was cleared.
 */
public interface PurchaseStateListener {

    void onPurchaseStateChanged(Product product, PurchaseState state);

}
