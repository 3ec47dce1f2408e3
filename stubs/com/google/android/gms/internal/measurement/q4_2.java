/**
 * Two library classes the minifier merged under this name: the billing client's event logger
 * (E a failure event, H a success event; Play Billing can't be had here, so they go to the log),
 * and CardView's delegate (c the background drawable, d the CardView, x the shadow padding).
 */
package com.google.android.gms.internal.measurement;

import android.util.Log;
import android.view.View;

public final class q4_2 {
    public Object c;
    public Object d;

    public q4_2() {
    }

    public final void E(Object event) {
        if (Log.isLoggable("BillingLogger", Log.VERBOSE)) {
            Log.v("BillingLogger", String.valueOf(event));
        }
    }

    public final void H(Object event) {
        if (Log.isLoggable("BillingLogger", Log.VERBOSE)) {
            Log.v("BillingLogger", String.valueOf(event));
        }
    }

    /** setShadowPadding: the card's padding becomes the shadow insets. */
    public final void x(int left, int top, int right, int bottom) {
        ((View) this.d).setPadding(left, top, right, bottom);
    }
}
