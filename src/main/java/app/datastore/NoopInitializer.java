/*
 * Supplies an empty migration list through one shared instance: invoke requires a non-null Context
 * and returns EmptyList.INSTANCE.
 */
package app.datastore;

import android.content.Context;

import functions.Consumer;

import collections.EmptyList;

import lambdas.BaseCallback;

import util.Checks;

public final class NoopInitializer extends BaseCallback implements Consumer {
    public static final NoopInitializer INSTANCE;

    public NoopInitializer(int arity) {
        super(arity);
    }

    // Produces no migrations for the given context
    @Override
    public final Object invoke(Object obj) {
        Checks.checkNotNullParameter((Context) obj, "");
        return EmptyList.INSTANCE;
    }

    static {
        // Built with arity 1, matching the one-argument invoke.
        INSTANCE = new NoopInitializer(1);
    }
}
