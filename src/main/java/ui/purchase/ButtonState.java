/*
 * Four display states of a product button, without fields or behaviour.
 */
package ui.purchase;

/**
 * What a product button shows besides its price: nothing, a progress wheel, a pending purchase or
 * a completed one.
 */
public enum ButtonState {
    NONE,
    PROGRESS,
    PENDING,
    PURCHASED
}
