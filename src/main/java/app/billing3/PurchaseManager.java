/*
 * Holds the app's purchase state and drives billing queries. The constructor builds the store, a
 * forwarder that feeds billing-client updates back into this manager, and a lazy connection
 * manager. startChain queues a first step on that connection, from which a self-referencing
 * handler walks the product types one by one. updatePurchases reconciles the store against the
 * full purchase list, and handlePurchase writes one purchase's state for each product it names.
 */
package app.billing3;

import android.content.Context;

import com.android.billingclient.api.Purchase;

import com.priteria.multitimer.app.ApplicationContext;

import app.log.AppLogger;
import app.log.LogLevel;

import lazy.LazyValue;

import market.ProductLookup;

import app.billingclient.BillingResults;
import app.lambda.ResultHolder;

import functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The app's market: keeps the purchase state of each product in its PurchaseStore and connects
 * to the billing service on first use of billingStore. Purchases reported by the billing client
 * come in through purchaseStateResolver and are stored by handlePurchase.
 */
public final class PurchaseManager {

    public static final int TAG = 0;

    public final Context context;
    /**
     * startChain casts this value to BillingConnectionManager and queues tasks on it.
     */
    public final LazyValue billingStore;
    public final PurchaseUpdateForwarder purchaseStateResolver;
    private final PurchaseStore purchaseStore;

    public PurchaseManager(ApplicationContext context) {
        x7.a_2.j(context, "context");
        this.context = context;
        AppLogger.log("Market", null, "load SERVICE", null, LogLevel.DEBUG);
        this.purchaseStore = new PurchaseStore(context);
        this.purchaseStateResolver = new PurchaseUpdateForwarder(this);
        // The billing connection is opened on the first get(), not here.
        this.billingStore = new LazyValue(new BillingClientFactory(this, 0));
    }

    /**
     * getStore and store return the same PurchaseStore instance.
     */
    public final PurchaseStore getStore() {
        return purchaseStore;
    }

    public final PurchaseStore store() {
        return purchaseStore;
    }

    /**
     * The stored state of product, or null when none is stored.
     */
    public final PurchaseState getPurchaseState(Product product) {
        x7.a_2.j(product, "product");
        // States are stored as code strings keyed by the product's sku; a code missing from byCode
        // also yields null.
        String code = purchaseStore.prefs.getString(product.sku, null);
        if (code == null) {
            return null;
        }
        return (PurchaseState) PurchaseState.byCode.get(code);
    }

    /**
     * Stores the state of every known product the purchase covers: purchased or pending, as the
     * billing client reports it.
     */
    public final void handlePurchase(Purchase purchase) {
        x7.a_2.j(purchase, "purchase");
        AppLogger.log("Market", null, "handlePurchase(" + BillingFormatter.purchaseToString(purchase) + ")", null, LogLevel.INFO);
        // Play Billing's getPurchaseState(): a stored purchaseState of 4 is pending, any other
        // value (or none) purchased.
        PurchaseState state = purchase.c.optInt("purchaseState", 1) != 4 ? PurchaseState.PURCHASED : PurchaseState.PENDING;
        // Each string the purchase yields is looked up as a sku, and only those naming a known
        // product are stored. All of them get the same state.
        Iterator it = purchase.a().iterator();
        while (it.hasNext()) {
            Product product = ProductLookup.findBySku((String) it.next());
            if (product != null) {
                purchaseStore.setPurchaseState(product, state);
            }
        }
    }

    /**
     * Loads the purchases of the given product types from the billing client, one type after the
     * other, and hands the callback one MarketResult: SuccessResult with every purchase found, or
     * the failure or loading result of the first query that fails.
     */
    public final void queryPurchases(List types, kotlin.jvm.functions.Function1 callback) {
        x7.a_2.j(types, "types");
        x7.a_2.j(callback, "callback");
        AppLogger.log("Market", null, "queryPurchases(" + types + ")", null, LogLevel.VERBOSE);
        // The handler is built first and then placed in its holder, so it can reach itself through
        // the holder when it queues the next type.
        ResultHolder handler = new ResultHolder();
        // types is copied, so the chain works through its own list while the caller's list stays
        // as given.
        handler.value = new PurchasesHandler(new ArrayList(), new ArrayList(types), callback, this, handler);
        startChain(handler);
    }

    /**
     * Loads the details of the given products, one product type after the other, and hands the
     * callback one MarketResult: SuccessResult with the details of every product, or the failure
     * or loading result of the first query that fails.
     */
    public final void queryProducts(List products, kotlin.jvm.functions.Function1 callback) {
        x7.a_2.j(products, "products");
        x7.a_2.j(callback, "callback");
        AppLogger.log("Market", null, "queryProducts(" + products + ")", null, LogLevel.VERBOSE);
        // Each type the products have is queried once, in the order the products name them.
        ArrayList types = new ArrayList();
        for (Object product : products) {
            ProductType type = ((Product) product).type;
            if (!types.contains(type)) {
                types.add(type);
            }
        }
        ResultHolder handler = new ResultHolder();
        handler.value = new ProductDetailsHandler(new ArrayList(), types, callback, products, this, handler);
        startChain(handler);
    }

    /**
     * The chain's first step runs on the connected client as a reply with no entries: the handler
     * then queries the first pending type, and each reply queries the next one.
     */
    private void startChain(final ResultHolder handler) {
        ((BillingConnectionManager) billingStore.get()).enqueueTask(new Consumer() {
            @Override
            public Object invoke(Object client) {
                // An OK answer with an empty list adds nothing to the results, so the handler's
                // own step logic starts the first real query.
                return ((app.function.Merger) handler.value).merge(client, BillingResults.OK, Collections.emptyList());
            }
        });
    }

    /**
     * Takes the full list of the purchases the billing client holds: products that are stored
     * but no longer covered by any of them are cleared, and every purchase is stored with its
     * state, as handlePurchase does.
     */
    public static void updatePurchases(PurchaseManager manager, List purchases) {
        x7.a_2.j(purchases, "purchases");
        // owned collects every sku string that any purchase names, duplicates included.
        ArrayList owned = new ArrayList();
        for (Object purchase : purchases) {
            owned.addAll(((Purchase) purchase).a());
        }
        Iterator stored = manager.purchaseStore.loadPurchases().iterator();
        while (stored.hasNext()) {
            Product product = (Product) stored.next();
            // For example, with X and Y stored and the purchases naming only Y, X is cleared to
            // null and Y is then rewritten. An empty purchase list clears every stored product.
            if (!owned.contains(product.sku)) {
                manager.purchaseStore.setPurchaseState(product, null);
            }
        }
        for (Object purchase : purchases) {
            manager.handlePurchase((Purchase) purchase);
        }
    }

    /**
     * Entry point for a loaded purchase list; it delegates to the static reconcile.
     */
    public final void onItemsLoaded(List purchases) {
        updatePurchases(this, purchases);
    }
}
