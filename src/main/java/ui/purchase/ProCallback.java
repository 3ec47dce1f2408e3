/*
 * Carries a market answer from the Pro screen's query back to that screen. A success with an offer
 * starts its purchase through the fragment, and a market failure goes to the fragment's error
 * display with its reason. Any other result is dropped.
 */
package ui.purchase;

import app.billing.Offer;
import app.billing3.FailureMarketResult;
import app.billing3.SuccessResult;

import com.priteria.multitimer.use.ui.scene.pro.MultiTimerProFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Hears the answer of a market query made from the Pro screen. Kind 1 is the hidden offer found
 * by tapping the features list: the offer found is bought at once, a failure is shown, and while
 * the market can't answer nothing happens.
 */
public final class ProCallback extends Lambda implements Function1 {

    public final int kind;
    public final MultiTimerProFragment fragment;

    public ProCallback(int kind, MultiTimerProFragment fragment) {
        // Arity one, matching the single result argument of invoke.
        super(1);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object result) {
        switch (kind) {
            // Every kind, 1 included, takes this branch.
            default:
                if (result instanceof SuccessResult) {
                    fragment.startPurchase((Offer) ((SuccessResult) result).value);
                } else if (result instanceof FailureMarketResult) {
                    MultiTimerProFragment.showError(fragment, ((FailureMarketResult) result).reason);
                }
                return Unit.INSTANCE;
        }
    }
}
