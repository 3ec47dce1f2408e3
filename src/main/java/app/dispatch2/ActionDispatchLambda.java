package app.dispatch2;

import java.util.concurrent.CountDownLatch;

import app.desktop.RecordRepository;

import functions.Action;
import functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;

import lambdas.BaseCallback;

import records.RecordRef;

/**
 * One function object for several callers; kind picks what it does and how first, second and
 * third are read. Most callers build it as (first, second, third, kind); two put the kind first.
 * Kind 18 is LinkRecordResolver's read task: given the desktop's RecordRepository it resolves the
 * link (second) into the holder (first), then opens the latch (third) the resolver waits on.
 */
public final class ActionDispatchLambda extends BaseCallback implements Consumer<Object>, Action {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ActionDispatchLambda(Object first, Object second, Object third, int kind) {
        super(1);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public ActionDispatchLambda(int kind, Object first, Object second, Object third) {
        this(first, second, third, kind);
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 18: {
                RecordRepository repository = (RecordRepository) arg;
                x7.a_2.j(repository, "it");
                // The record is handed over before the latch opens, so the waiting thread sees it.
                ((Ref.ObjectRef) this.first).element = repository.resolveLink((RecordRef) this.second);
                ((CountDownLatch) this.third).countDown();
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("ActionDispatchLambda kind " + this.kind + " is not written");
        }
    }

    @Override
    public final Object invoke() {
        throw new IllegalStateException("ActionDispatchLambda kind " + this.kind + " is not written");
    }
}
