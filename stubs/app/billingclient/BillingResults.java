/** Stands for Play Billing's fixed results that the client reports without asking the Play service. */
package app.billingclient;

/**
 * The fixed results the client reports on its own, without the Play service.
 */
public final class BillingResults {
    public static final BillingResponse OK = new BillingResponse(0, "");
    public static final BillingResponse SERVICE_DISCONNECTED = new BillingResponse(-1, "Service connection is disconnected.");
    public static final BillingResponse SERVICE_TIMEOUT = new BillingResponse(-3, "Timeout communicating with service.");
    public static final BillingResponse FEATURE_NOT_SUPPORTED = new BillingResponse(-2, "Client does not support the feature.");
    public static final BillingResponse PRODUCT_DETAILS_NOT_SUPPORTED = new BillingResponse(-2, "Client does not support ProductDetails.");
    public static final BillingResponse INVALID_PURCHASE_TOKEN = new BillingResponse(5, "Invalid purchase token.");
    public static final BillingResponse INVALID_PRODUCT_TYPE = new BillingResponse(5, "Invalid product type.");
    public static final BillingResponse ERROR = new BillingResponse(6, "An internal error occurred.");

    private BillingResults() {
    }
}
