/*
 * Action whose call returns the fully qualified class name of ValueSource. INSTANCE is a shared
 * instance built with argument 0.
 */
package app.dbtask;

import functions.Action;
import lambdas.BaseCallback;
import app.source.ValueSource;

public final class ClassNameSupplier extends BaseCallback implements Action {

    public static final ClassNameSupplier INSTANCE = new ClassNameSupplier(0);

    public ClassNameSupplier(int n) {
        super(n);
    }

    @Override
    public final Object call() {
        return ValueSource.class.getName();
    }
}
