/*
 * A counting step for two-argument callbacks: given a running count and an element, it ignores the
 * element and returns the count plus one.
 */
package app.flow2;

import functions.Operation;
import lambdas.BaseCallback;

public final class CountIncrementFunction extends BaseCallback implements Operation {
    /**
     * Shared instance with arity 2, matching the two parameters invoke takes.
     */
    public static final CountIncrementFunction INCREMENT = new CountIncrementFunction(2);

    @Override
    public final Object invoke(Object count, Object element) { return Integer.valueOf((((Number)count).intValue() + 1)); }


    public CountIncrementFunction(int arity) { super(arity);
    }
}
