/** Stands for the billing library's shaded ImmutableList (unmodifiable). */
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

public abstract class c_2 extends AbstractList {
}
