/*
 * Holds a context and a lazily built value whose provider is a LambdaProvider of kind 8 that is
 * given this instance.
 */
package app.notice;

import android.content.Context;

import app.dispatch2.LambdaProvider;

import kotlin.Lazy;

public final class AlarmComponents {
    public final Context context;
    public final Lazy lazyValue;

    public AlarmComponents(Context context) {
        x7.a_2.j(context, "context");
        this.context = context;
        this.lazyValue = x7.a_2.M(new LambdaProvider(8, this));
    }
}
