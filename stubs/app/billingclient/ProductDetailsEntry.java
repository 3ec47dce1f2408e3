/** Stands for Play Billing's ProductDetails, with the id and name the billing code logs. */
package app.billingclient;

import org.json.JSONException;

/**
 * The details of one product as the store sends them (the library's ProductDetails, w1.k_2),
 * with the product id and display name the billing code logs.
 */
public class ProductDetailsEntry extends w1.k_2 {
    public final String productId;
    public final String name;

    public ProductDetailsEntry(String originalJson) throws JSONException {
        super(originalJson);
        this.productId = this.c;
        this.name = new org.json.JSONObject(originalJson).optString("name");
    }
}
