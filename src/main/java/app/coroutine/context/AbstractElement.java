/*
 * Base for a context element that is also a one-entry context. Folding applies the operation once,
 * giving operation(initial, this); lookup, key removal and merging go to shared helpers, keyed by
 * the fixed key the subclass supplies.
 */
package app.coroutine.context;

import functions.Operation;
import app.helpers.AppUtilsKt;
import app.job.ArgsBuilder;
import util.Checks;

public abstract class AbstractElement implements Element {
    public final Key key;

    public AbstractElement(Key key) {
        this.key = key;
    }

    @Override
    public final Object fold(Object initial, Operation operation) {
        Checks.checkNotNullParameter(operation, "operation");
        return operation.invoke(initial, this);
    }

    @Override
    public final Key getKey() {
        return key;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        Checks.checkNotNullParameter(context, "context");
        return AppUtilsKt.plus(this, context);
    }

    @Override
    public Element get(Key key) {
        return ArgsBuilder.get(this, key);
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        return ArgsBuilder.minusKey(this, key);
    }
}
