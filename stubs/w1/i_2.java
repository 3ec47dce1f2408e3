/**
 * Stands for Play Billing's ProductDetails.PricingPhase: a the formatted price, b the billing
 * period in ISO 8601 (P1W, P1M, P1Y, ...).
 */
package w1;

import org.json.JSONObject;

public final class i_2 {
    public final String a;
    public final String b;

    public i_2(JSONObject json) {
        this.a = json.optString("formattedPrice");
        this.b = json.optString("billingPeriod");
    }
}
