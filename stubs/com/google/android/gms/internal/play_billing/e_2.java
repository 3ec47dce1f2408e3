/** Stands for the billing library's RegularImmutableList: m is the empty list, v copies a collection. */
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collection;

public final class e_2 extends c_2 {
    public static final e_2 m = new e_2(new Object[0]);

    private final Object[] items;

    private e_2(Object[] items) {
        this.items = items;
    }

    public static c_2 v(Collection collection) {
        Object[] array = new ArrayList(collection).toArray();
        for (Object item : array) {
            if (item == null) {
                throw new NullPointerException("at index " + new ArrayList(collection).indexOf(null));
            }
        }
        return array.length == 0 ? m : new e_2(array);
    }

    @Override
    public Object get(int index) {
        return this.items[index];
    }

    @Override
    public int size() {
        return this.items.length;
    }
}
