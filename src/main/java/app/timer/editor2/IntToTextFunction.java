/*
 * Turns a number into its decimal text through intValue, so 7.9 gives "7"; INSTANCE is a shared
 * copy for reuse.
 */
package app.timer.editor2;

import functions.Consumer;

import lambdas.BaseCallback;

public final class IntToTextFunction extends BaseCallback implements Consumer {
    public static final IntToTextFunction INSTANCE = new IntToTextFunction(1);

    @Override
    public final Object invoke(Object i) {
        return String.valueOf(((Number) i).intValue());
    }

    public IntToTextFunction(int arity) {
        super(arity);
    }
}
