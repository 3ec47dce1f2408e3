/**
 * Stands for Play Billing's ProductDetails.SubscriptionOfferDetails: b the pricing phases (b.a,
 * in order), c the offer tags, sku the offer token that a purchase flow names.
 */
package w1;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class j_2 {
    public final Phases b;
    public final List<String> c;
    public final String sku;

    public j_2(JSONObject json) {
        this.sku = json.optString("offerIdToken");
        this.b = new Phases(json.optJSONArray("pricingPhases"));
        ArrayList<String> tags = new ArrayList<>();
        JSONArray tagArray = json.optJSONArray("offerTags");
        if (tagArray != null) {
            for (int k = 0; k < tagArray.length(); k++) {
                tags.add(tagArray.optString(k));
            }
        }
        this.c = tags;
    }

    /** Stands for ProductDetails.PricingPhases: a the phases (i_2). */
    public static final class Phases {
        public final ArrayList a = new ArrayList();

        Phases(JSONArray phases) {
            if (phases != null) {
                for (int k = 0; k < phases.length(); k++) {
                    JSONObject phase = phases.optJSONObject(k);
                    if (phase != null) {
                        this.a.add(new i_2(phase));
                    }
                }
            }
        }
    }
}
