package purchase;

import app.billing3.FailureMarketResult;

import com.priteria.multitimer.use.ui.scene.pro.MultiTimerProFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Where the Pro screen hears that a market step has ended. Kind 0 ends a purchase flow, which
 * lets the next purchase tap through; kind 2 ends the loading of the offers. Either way a
 * failure is shown and the plan buttons are drawn again from the current state.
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
        switch (kind) {
            case 0:
                fragment.setLoading(false);
                break;
            default:
                break;
        }
        if (result instanceof FailureMarketResult) {
            MultiTimerProFragment.showError(fragment, ((FailureMarketResult) result).reason);
        }
        fragment.refreshButtons();
        return Unit.INSTANCE;
    }
}
