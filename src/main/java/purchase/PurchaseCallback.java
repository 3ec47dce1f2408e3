/*
 * Runs when a market step on the Pro screen finishes. It clears the fragment's loading flag, shows
 * the reason when the result is a FailureMarketResult, and then redraws the plan buttons. Both
 * kinds take exactly the same steps.
 */
package purchase;

import app.billing3.FailureMarketResult;

import com.priteria.multitimer.use.ui.scene.pro.MultiTimerProFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Where the Pro screen hears that a market step has ended. Kind 0 ends a purchase flow, kind 2 the
 * loading of the offers; either lets the next purchase tap through. A failure is shown and the
 * plan buttons are drawn again from the current state.
 */
public final class PurchaseCallback extends Lambda implements Function1 {

    public final int kind;
    public final MultiTimerProFragment fragment;

    public PurchaseCallback(int kind, MultiTimerProFragment fragment) {
        super(1);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object result) {
        // Either step ends what isLoading holds back: the next purchase or restore tap goes through.
        fragment.setLoading(false);
        if (result instanceof FailureMarketResult) {
            MultiTimerProFragment.showError(fragment, ((FailureMarketResult) result).reason);
        }
        // Runs after the error too, so a failed purchase still leaves the buttons matching the
        // current state.
        fragment.refreshButtons();
        return Unit.INSTANCE;
    }
}
