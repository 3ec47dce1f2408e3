/**
 * Stand-in for Play Billing's Purchase: Play Billing can't be had here, so no purchase ever comes
 * from a store. A test may build one from its own JSON. c is the parsed JSON, a() the product ids.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final String a;
    public final JSONObject c;

    /**
     * The signature is dropped, where the library's Purchase keeps it.
     */
    public Purchase(String originalJson, String signature) throws JSONException {
        this.a = originalJson;
        this.c = new JSONObject(originalJson);
    }

    /** getProducts: "productIds" when present, else the single "productId". */
    public final List<String> a() {
        ArrayList<String> products = new ArrayList<>();
        if (this.c.has("productIds")) {
            JSONArray ids = this.c.optJSONArray("productIds");
            if (ids != null) {
                for (int i = 0; i < ids.length(); i++) {
                    products.add(ids.optString(i));
                }
            }
        } else if (this.c.has("productId")) {
            products.add(this.c.optString("productId"));
        }
        return products;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + this.a;
    }
}
