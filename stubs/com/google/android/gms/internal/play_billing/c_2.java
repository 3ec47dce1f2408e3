package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

/** Stands for the billing library's shaded ImmutableList (unmodifiable). */
public abstract class c_2 extends AbstractList {
}
