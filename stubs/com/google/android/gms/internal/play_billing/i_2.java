/** Holds the billing library's shared empty list, p. */
package com.google.android.gms.internal.play_billing;

import java.util.List;

public final class i_2 {
    public static final List p = e_2.m;

    private i_2() {
    }
}
