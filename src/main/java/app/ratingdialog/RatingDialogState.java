/*
 * A rating dialog callback pairing a settable result listener with its own CancelClickHandler,
 * which is created once per instance and bound to it.
 */
package app.ratingdialog;

public final class RatingDialogState implements RatingDialogCallback {
    public RatingDialogResultListener listener;
    public final CancelClickHandler cancelHandler = new CancelClickHandler(this);
}
