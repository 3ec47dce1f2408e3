/*
 * Supplies one boolean flag from a different source than BooleanFlagProvider: get() reads the
 * object held by da_2.m, then returns fa_2.b.a() cast to Boolean and unboxed.
 */
package app.analytics2;

import util.function.Supplier;

import com.google.android.gms.internal.measurement.ca_2;
import com.google.android.gms.internal.measurement.da_2;
import com.google.android.gms.internal.measurement.fa_2;

import java.util.List;

public final class SecondBooleanFlagProvider implements Supplier {
    public static final SecondBooleanFlagProvider INSTANCE = new SecondBooleanFlagProvider();

    @Override
    public final Object get() {
        List list = AnalyticsConstants.flags;
        ((fa_2) ((ca_2) da_2.m.get())).getClass();
        return ((Boolean) fa_2.b.a()).booleanValue();
    }
}
