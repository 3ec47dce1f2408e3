/**
 * Stands for Play Billing's BillingClientImpl. The Play service can't be had here, so the client
 * never reaches a store: it is ready only after a service connection (s_2) was made, and no
 * purchase ever comes from it. a is the connection state (0 disconnected, 1 connecting, 2
 * connected, 3 closed), b the library version sent with the bind, d the purchases listener, e the
 * context, f the event logger, h the service connection of the current connect.
 *
 * The code also names this library class app.billingclient.PlayBillingClient (the billing tasks cast
 * the client they are handed to it): that class should extend this one, and this client be built
 * as one, so that both names reach the same object.
 */
package w1;

import android.content.Context;

import com.google.android.gms.internal.measurement.q4_2;

public class c_2 {
    public volatile int a = 0;
    public final String b = "7.1.1";
    public final l_2 d;
    public final Context e;
    public final q4_2 f = new q4_2();
    public s_2 h;
    /** The features the service reported on connecting: acknowledging purchases, product details. */
    public boolean acknowledgeSupported;
    public boolean productDetailsSupported;

    public c_2(Context context, l_2 listener) {
        this.e = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.d = listener;
    }

    /** isReady: connected through a live service connection. */
    public final boolean a() {
        // Only the state and the connection are checked; BillingClientImpl also needs the bound
        // service interface.
        return this.a == 2 && this.h != null;
    }
}
