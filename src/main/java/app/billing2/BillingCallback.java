package app.billing2;

/**
 * Marks what the main screen's event bus carries.
 */
public interface BillingCallback {
}
