/**
 * Stand-in for the Play Store's billing service, which can't be had here. Once a client is bound
 * to it (the device must list the Play Store's billing service, as a test's shadow package manager
 * can) it answers like the store: product details of the products a test put in its catalogue,
 * the purchases a test set, and a purchase screen that always closes unpaid (USER_CANCELED, no
 * purchase). Only a test's own call (setPurchase) ever makes a purchase.
 */
package w1;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class StandInBillingService {
    public static final g_2 OK = new g_2(0, "");
    public static final g_2 USER_CANCELED = new g_2(1, "User canceled the purchase flow.");
    public static final g_2 ITEM_NOT_OWNED = new g_2(8, "Item not owned.");

    /** Product details JSON by product id, as a test put them in the catalogue. */
    private static final Map<String, String> catalogue = new LinkedHashMap<>();
    /** Purchase JSON by product id, as a test set them. */
    private static final Map<String, String> purchases = new LinkedHashMap<>();

    private StandInBillingService() {
    }

    /** Test call: puts a product in the store's catalogue (ProductDetails JSON: productId, type, ...). */
    public static synchronized void putProduct(String detailsJson) throws JSONException {
        catalogue.put(new JSONObject(detailsJson).getString("productId"), detailsJson);
    }

    /** Test call: the user owns productId (of type "inapp" or "subs"), bought and acknowledged. */
    public static synchronized void setPurchase(String productId, String type) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("orderId", "GPA.test-" + productId);
        json.put("productId", productId);
        json.put("type", type);
        json.put("purchaseTime", System.currentTimeMillis());
        json.put("purchaseState", 0);
        json.put("purchaseToken", "test-token-" + productId);
        // Made already acknowledged, so acknowledge only confirms it; a fresh purchase from the
        // Play Store arrives unacknowledged.
        json.put("acknowledged", true);
        purchases.put(productId, json.toString());
    }

    /** Test call: an empty catalogue and no purchases. */
    public static synchronized void reset() {
        catalogue.clear();
        purchases.clear();
    }

    /** getSkuDetails: the details JSON of productId when the catalogue has it with that type, else null. */
    public static synchronized String productDetails(String type, String productId) throws JSONException {
        String json = catalogue.get(productId);
        if (json == null || !type.equals(new JSONObject(json).optString("type"))) {
            return null;
        }
        return json;
    }

    /** getPurchases: the JSON of each purchase of the given type. */
    public static synchronized List<String> purchases(String type) throws JSONException {
        ArrayList<String> list = new ArrayList<>();
        for (String json : purchases.values()) {
            if (type.equals(new JSONObject(json).optString("type"))) {
                list.add(json);
            }
        }
        return list;
    }

    /** acknowledgePurchase: OK for a purchase the user holds. */
    public static synchronized g_2 acknowledge(String token) {
        return holds(token) ? OK : ITEM_NOT_OWNED;
    }

    /** consumePurchase: the purchase is used up and no longer held. */
    public static synchronized g_2 consume(String token) throws JSONException {
        for (Map.Entry<String, String> entry : purchases.entrySet()) {
            if (token != null && token.equals(new JSONObject(entry.getValue()).optString("purchaseToken"))) {
                purchases.remove(entry.getKey());
                return OK;
            }
        }
        return ITEM_NOT_OWNED;
    }

    /**
     * launchBillingFlow: the purchase screen opens (OK) and the user leaves it without paying, which
     * the client's purchases listener hears on the main thread as USER_CANCELED with no purchases.
     */
    public static g_2 launchBillingFlow(final c_2 client, String productId, String offerToken) {
        // productId and offerToken are not read, so even a product missing from the catalogue gets
        // OK and then USER_CANCELED; the Play Store opens the screen of the named product and
        // offer.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                client.d.a(USER_CANCELED, null);
            }
        });
        return OK;
    }

    private static boolean holds(String token) {
        try {
            for (String json : purchases.values()) {
                if (token != null && token.equals(new JSONObject(json).optString("purchaseToken"))) {
                    return true;
                }
            }
        } catch (JSONException e) {
            return false;
        }
        return false;
    }
}
