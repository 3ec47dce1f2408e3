package app.ratingdialog;

/**
 * A rating dialog whose outcome RatingDialogResultListener.onDialogResult receives.
 */
public interface RatingDialogCallback {
}
