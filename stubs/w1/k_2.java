/**
 * Stands for Play Billing's ProductDetails, read from the JSON the store sends. The Play service
 * can't be had here, so details only exist where a test builds them. c is the product id, i the
 * subscription offers (j_2; null for a one-time product), a() the one-time offer (null for a
 * subscription).
 *
 * The code also names this library class app.billingclient.ProductDetailsEntry (productId, name):
 * that class should extend this one (LambdaDispatcher and DispatchCallback cast the entries to it).
 */
package w1;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class k_2 {
    public final String c;
    public final List i;
    private final JSONObject json;

    public k_2(String originalJson) throws JSONException {
        this.json = new JSONObject(originalJson);
        // A missing productId gives an empty id here; ProductDetails rejects an empty one with
        // IllegalArgumentException.
        this.c = this.json.optString("productId");
        JSONArray offers = this.json.optJSONArray("subscriptionOfferDetails");
        if (offers != null) {
            ArrayList list = new ArrayList();
            for (int k = 0; k < offers.length(); k++) {
                list.add(new j_2(offers.getJSONObject(k)));
            }
            this.i = list;
        } else {
            this.i = null;
        }
    }

    public final h_2 a() {
        JSONObject offer = this.json.optJSONObject("oneTimePurchaseOfferDetails");
        return offer == null ? null : new h_2(offer);
    }
}
