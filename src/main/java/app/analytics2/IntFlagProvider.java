/*
 * Supplies one int flag: get() reads the object held by d8_2.m, then narrows the Long from
 * e8.o.a() to int, so values outside the int range wrap, e.g. 4294967301 (2^32 + 5) becomes 5.
 */
package app.analytics2;

import util.function.Supplier;

import com.google.android.gms.internal.measurement.d8_2;
import com.google.android.gms.internal.measurement.e8;
import com.google.android.gms.internal.measurement.f8_2;

import java.util.List;

public final class IntFlagProvider implements Supplier {
    public static final IntFlagProvider INSTANCE = new IntFlagProvider();

    @Override
    public final Object get() {
        List list = AnalyticsConstants.flags;
        ((e8) ((f8_2) d8_2.m.get())).getClass();
        return Integer.valueOf((int) ((Long) e8.o.a()).longValue());
    }
}
