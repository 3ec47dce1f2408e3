/*
 * A single-argument callback that turns a calculator token into its display label. A non-token
 * argument fails with a ClassCastException at the cast.
 */
package app.counter2;

import functions.Consumer;
import lambdas.BaseCallback;

public final class LabelMapper extends BaseCallback implements Consumer {
    /**
     * Shared instance, whose arity of 1 matches the single argument of invoke.
     */
    public static final LabelMapper LABEL_MAPPER = new LabelMapper(1);

    @Override
    public final Object invoke(Object it) {
        CalculatorToken token = (CalculatorToken) it;
        return token.getLabel();
    }

    public LabelMapper(int arity) {
        super(arity);
    }
}
