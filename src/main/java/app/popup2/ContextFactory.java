/*
 * Single-argument callback that takes an Android Context, null-checks it and returns a new
 * PopupHelper; the shared INSTANCE is built with arity 1.
 */
package app.popup2;

import android.content.Context;

import lambdas.BaseCallback;
import functions.Consumer;
import util.Checks;

public final class ContextFactory extends BaseCallback implements Consumer
{
    public static final ContextFactory INSTANCE = new ContextFactory(1);

    public ContextFactory(int arity)
    {
        super(arity);
    }

    @Override
    public final Object accept(Object value)
    {
        Checks.checkNotNullParameter((Context)value, "it");
        return new PopupHelper();
    }
}
