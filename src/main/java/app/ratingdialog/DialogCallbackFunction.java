/*
 * A one-argument callback whose behaviour is chosen by kind. Kind 0 treats the argument as a
 * result code for the RateAppDialog in payload and returns Unit; any other kind ignores the
 * argument and returns a new ReviewPrompter for the Activity in payload. Code -1 logs a warning
 * and forwards -1 to the dialog's listener, while code 0 forwards 1 and logs an analytics event.
 */
package app.ratingdialog;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics3.AnalyticsHolder;
import app.job.ArgsBuilder;
import functions.Consumer;
import lambdas.BaseCallback;
import kotlin.Pair;
import kotlin.Unit;
import util.Checks;

import java.util.Iterator;
import java.util.Map;

public final class DialogCallbackFunction extends BaseCallback implements Consumer {
    /**
     * kind selects the branch in invoke(Object) and fixes what payload must hold: a RateAppDialog
     * for 0 and an Activity otherwise.
     */
    public final int kind;
    public final Object payload;

    @Override
    public final Object invoke(Object argument) {
        switch(this.kind){
            // The argument must be a Number, and its int value picks the case in the private
            // overload.
            case 0: this.invoke(((Number)argument).intValue());
                Unit result = Unit.INSTANCE;
                return result;
            default:
                return new ReviewPrompter((Activity)this.payload);
        }
    }

    /**
     * Codes are remapped here: -1 stays -1, so RatingDialogResultListener shows its own rating
     * dialog, while 0 becomes 1, which stores the current date under that code's key.
     */
    private final void invoke(int result) {
        FirebaseAnalytics analytics;
        switch(result){
            case -1: {
                RateAppDialog dialog = (RateAppDialog)this.payload;
                ArgsBuilder.warn(Checks.tagOf(dialog), "not available");
                RatingDialogResultListener listener = dialog.listener;
                // With no listener set, the -1 result is dropped after the warning.
                if (listener != null) {
                    listener.onDialogResult((RatingDialogCallback)dialog, -1);
                }

                return;
            }
            case 0: {
                RateAppDialog dialog = (RateAppDialog)this.payload;
                RatingDialogResultListener rdl = dialog.listener;
                if (rdl != null) {
                    rdl.onDialogResult((RatingDialogCallback)dialog, 1);
                }

                analytics = AnalyticsHolder.ANALYTICS;
                // The single pair becomes a bundle just as in CancelClickHandler, but with a
                // different value string.
                Map params = kotlin.collections.MapsKt.mapOf(new Pair("m5lj", "Unknown"));
                Bundle bundle = new Bundle();
                Iterator iterator = params.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    bundle.putString((String) entry.getKey(), (String) entry.getValue());
                }

                AnalyticsHolder.ANALYTICS.a.g((String) null, "yk3v", bundle, false);
                return;
            }
            // Any code other than -1 or 0 goes to ArgsBuilder.fail, and the branch ends in a
            // throw, so it never returns normally.
            default: ArgsBuilder.fail("jz8g");
                throw null;
        }
    }

    public DialogCallbackFunction(int kind, Object payload) {
        // Arity 1 matches the single argument invoke(Object) takes.
        super(1);
        this.kind = kind;
        this.payload = payload;
    }
}
