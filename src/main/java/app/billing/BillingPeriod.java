/*
 * Three billing kinds an offer can carry.
 */
package app.billing;

public enum BillingPeriod {

    ONETIME,
    YEARLY,
    MONTHLY;

}
