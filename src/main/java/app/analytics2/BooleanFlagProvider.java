/*
 * Supplies one boolean flag: get() first reads the object held by pa_2.m, then returns ra_2.c.a()
 * cast to Boolean, so a non-Boolean value fails with ClassCastException.
 */
package app.analytics2;

import util.function.Supplier;

import com.google.android.gms.internal.measurement.oa_2;
import com.google.android.gms.internal.measurement.pa_2;
import com.google.android.gms.internal.measurement.ra_2;

import java.util.List;

public final class BooleanFlagProvider implements Supplier {

    public static final BooleanFlagProvider INSTANCE = new BooleanFlagProvider();

    @Override
    public final Object get() {
        List list = AnalyticsConstants.flags;
        ((ra_2) ((oa_2) pa_2.m.get())).getClass();
        return ((Boolean) ra_2.c.a()).booleanValue();
    }
}
