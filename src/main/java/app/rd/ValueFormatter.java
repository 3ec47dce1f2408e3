/*
 * Single-argument callback that turns an RDObject into its toString text. Its shared INSTANCE is
 * what ValueList.toString uses to render each element.
 */
package app.rd;

import lambdas.BaseCallback;

import functions.Consumer;

import util.Checks;

public final class ValueFormatter extends BaseCallback implements Consumer {
    public static final ValueFormatter INSTANCE = new ValueFormatter(1);

    public ValueFormatter(int arity) {
        super(arity);
    }

    @Override
    public final Object apply(Object obj) {
        RDObject it = (RDObject) obj;
        Checks.requireNotNull(it, "it");
        return it.toString();
    }
}
