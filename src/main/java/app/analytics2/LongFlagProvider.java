/*
 * Supplies one long flag: get() reads the object held by d8_2.m, then returns the Long from
 * e8.g.a(), the same source IntFlagProvider reads but another field and no narrowing.
 */
package app.analytics2;

import util.function.Supplier;

import com.google.android.gms.internal.measurement.d8_2;
import com.google.android.gms.internal.measurement.e8;
import com.google.android.gms.internal.measurement.f8_2;

import java.util.List;

public final class LongFlagProvider implements Supplier {
    public static final LongFlagProvider INSTANCE = new LongFlagProvider();

    @Override
    public final Object get() {
        List list = AnalyticsConstants.flags;
        ((e8) ((f8_2) d8_2.m.get())).getClass();
        return ((Long) e8.g.a()).longValue();
    }
}
