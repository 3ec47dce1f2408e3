/*
 * A one-argument Kotlin Lambda that stores a market query's successful result in the offers
 * payload and passes every result on to the finish function.
 */
package loading;

import app.billing3.SuccessResult;
import app.sound2.TypedPayload;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Where the answer of a market query lands. Kind 20: the offers of the Pro screen (owner); a
 * success stores its offers as the data of the screen's offers payload, and the finish callback
 * then hears every result, which draws the plan buttons again.
 */
public final class LoadCallback extends Lambda implements Function1 {
    public final int kind;
    public final Object owner;
    public final TypedPayload offers;
    public final Function1 finish;

    public LoadCallback(int kind, Object owner, TypedPayload offers, Function1 finish) {
        // Arity 1 for the Kotlin Lambda base.
        super(1);
        this.kind = kind;
        this.owner = owner;
        this.offers = offers;
        this.finish = finish;
    }

    @Override
    public Object invoke(Object result) {
        switch (kind) {
            default:
                // Only a SuccessResult replaces offers.data. Any other result leaves the earlier
                // data in place but still reaches finish.
                if (result instanceof SuccessResult) {
                    offers.data = ((SuccessResult) result).value;
                }
                finish.invoke(result);
                return Unit.INSTANCE;
        }
    }
}
