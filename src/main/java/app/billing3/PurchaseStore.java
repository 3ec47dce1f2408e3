/*
 * Persists purchase states in a private SharedPreferences file, keyed by product SKU with the
 * state's code as the value. loadPurchases turns stored keys back into Product objects.
 * setPurchaseState writes only when the code changes, then logs and notifies listeners through
 * dispatcher.
 */
package app.billing3;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import app.callbacks.DispatchCallback;
import util.Checks;
import entries.EntryList;
import app.log.AppLogger;
import app.log.LogLevel;
import market.ProductLookup;

public final class PurchaseStore {

    public final SharedPreferences prefs;
    public final EntryList dispatcher;

    public PurchaseStore(Context context) {
        Checks.requireParam(context, "context");
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = context.getSharedPreferences("y7pr", 0);
        dispatcher = new EntryList(0);
    }

    public ArrayList loadPurchases() {
        Map all = prefs.getAll();
        Checks.requireValue(all, "getAll(...)");
        ArrayList list = new ArrayList<>();
        for (Map.Entry entry : (Set<Map.Entry>) all.entrySet()) {
            Object key = entry.getKey();
            Checks.requireValue(key, "<get-key>(...)");
            // Stored values are never read, so each product with any stored entry is returned
            // whatever its state. Keys with no matching product are skipped.
            Product product = ProductLookup.findBySku((String) key);
            if (product != null) {
                list.add(product);
            }
        }
        return list;
    }

    public void setPurchaseState(Product product, PurchaseState state) {
        Checks.requireParam(product, "product");

        // Comparing the stored code with the new one, where a null state means null, makes a
        // repeated call a no-op: no write, no log and no dispatch.
        if (Checks.equal(prefs.getString(product.sku, null), (state == null) ? null : state.code)) {
            return;
        }

        AppLogger.log(
                "Market",
                null,
                "setPurchaseState(" + product + ", " + state + ")",
                null,
                LogLevel.INFO
        );
        // In SharedPreferences, putString with a null value removes the key, so a null state drops
        // the product from loadPurchases. apply updates memory at once and writes to disk in the
        // background.
        prefs.edit().putString(product.sku, (state == null) ? null : state.code).apply();
        // Listeners receive the product and the new state only after the edit is applied.
        dispatcher.dispatch(new DispatchCallback(product, 9, state));
    }

}
