/*
 * Tells one-time purchases apart from recurring subscriptions for Product.
 */
package app.billing3;

public enum ProductType {
    PURCHASE,
    SUBSCRIPTION
}
