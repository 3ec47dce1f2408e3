/** Stands for Play Billing's ProductDetails.OneTimePurchaseOfferDetails: a the formatted price. */
package w1;

import org.json.JSONObject;

public final class h_2 {
    public final String a;

    public h_2(JSONObject json) {
        this.a = json.optString("formattedPrice");
    }
}
