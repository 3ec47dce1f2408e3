/*
 * A rating dialog callback whose only state is a settable result listener, which
 * DialogCallbackFunction reads when it reports results.
 */
package app.ratingdialog;

public final class RateAppDialog implements RatingDialogCallback {
    public RatingDialogResultListener listener;
}
