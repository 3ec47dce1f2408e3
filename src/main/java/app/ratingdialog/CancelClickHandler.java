/*
 * Cancels a rating dialog state. It first reports result 0 to the state's result listener if one
 * is set, then clears the shared RateState listener. Last, it logs an analytics event whose bundle
 * holds a single string parameter.
 */
package app.ratingdialog;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics3.AnalyticsHolder;
import app.rating.RateState;
import kotlin.Pair;
import util.Checks;

import java.util.Iterator;
import java.util.Map;

public final class CancelClickHandler {
    /**
     * The state this handler was built for; each RatingDialogState creates one handler and passes
     * itself in.
     */
    public final RatingDialogState listener;

    public CancelClickHandler(RatingDialogState listener) {
        this.listener = listener;
    }

    public final void cancel() {
        RatingDialogState state = this.listener;
        RatingDialogResultListener resultListener = state.listener;
        // The result listener may be unset, and then the callback is skipped instead of failing.
        if (resultListener != null) {
            resultListener.onDialogResult(state, 0);
        }

        // This undoes the assignment RatingDialogResultListener makes when it shows the dialog,
        // where RateState.listener is set to this handler.
        RateState.listener = null;
        FirebaseAnalytics analytics = AnalyticsHolder.ANALYTICS;
        Map params = kotlin.collections.MapsKt.mapOf(new Pair("m5lj", "Cancel"));
        Bundle bundle = new Bundle();
        Iterator iterator = params.entrySet().iterator();

        // Each map entry is copied into the bundle as a string; with one pair the bundle ends up
        // with exactly one key.
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            bundle.putString((String) entry.getKey(), (String) entry.getValue());
        }

        AnalyticsHolder.ANALYTICS.a.g((String) null, "yk3v", bundle, false);
        return;
    }
}
