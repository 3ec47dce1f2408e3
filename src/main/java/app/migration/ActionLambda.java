/*
 * Singleton one-argument function that takes a RecordRepository and returns the result of its
 * collectLinked, given an ActionCallback of kind 0 built around that same repository.
 */
package app.migration;

import app.desktop.RecordRepository;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ActionLambda extends Lambda implements Function1 {
    public static final ActionLambda INSTANCE = new ActionLambda(1);

    public ActionLambda(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object argument) {
        RecordRepository repository = (RecordRepository) argument;
        x7.a_2.j(repository, "a");
        return repository.collectLinked(new ActionCallback(0, repository));
    }
}
