/*
 * Action whose invoke returns Boolean.TRUE for every kind, so the three shared instances differ
 * only in the kind they carry. PurchaseResponseCallbacks passes TRUE_FIRST with acknowledge
 * results and TRUE_SECOND with consume results to ResultMapper.
 */
package app.billing3;

import functions.Action;
import lambdas.BaseCallback;

public final class ConstantTrueSupplier extends BaseCallback implements Action {
    public static final ConstantTrueSupplier TRUE_FIRST = new ConstantTrueSupplier(0);
    public static final ConstantTrueSupplier TRUE_SECOND = new ConstantTrueSupplier(1);
    public static final ConstantTrueSupplier TRUE_THIRD = new ConstantTrueSupplier(2);
    /**
     * The kind only selects a switch branch, and each branch yields TRUE.
     */
    public final int kind;

    public ConstantTrueSupplier(int i) {
        super(0);
        this.kind = i;
    }

    @Override // functions.Action
    public final Object invoke() {
        Boolean result;
        switch (this.kind) {
            case 0:
                result = Boolean.TRUE;
                break;
            case 1:
                result = Boolean.TRUE;
                break;
            default:
                result = Boolean.TRUE;
                break;
        }
        return result;
    }
}
