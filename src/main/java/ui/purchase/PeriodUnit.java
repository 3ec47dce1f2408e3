/*
 * Constants follow the code letters D, W, M, Y in order.
 */
package ui.purchase;

/**
 * The unit of a subscription period code such as "P1W" (D, W, M, Y).
 */
public enum PeriodUnit {
    DAY,
    WEEK,
    MONTH,
    YEAR
}
