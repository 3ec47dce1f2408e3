/*
 * Connects to the measurement service over Android IPC as a u2.e_2 subclass: q() names the
 * interface descriptor, r() the start action, and j() turns the bound IBinder into a
 * MeasurementServiceInterface. j() gives null for a null binder, the local object when the service
 * lives in the same process, and otherwise a MeasurementServiceProxy wrapping the binder.
 */
package app.analytics2;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class MeasurementServiceClient extends u2.e_2 {
    public MeasurementServiceClient(Context context, Looper looper, u2.l0_2 supervisor, r2.f_2 availability, int serviceId, u2.b_2 connectionCallbacks, u2.c_2 failedListener, String packageName) {
        super(context, looper, supervisor, availability, serviceId, connectionCallbacks, failedListener, packageName);
    }

    @Override
    public final int h() {
        return 12451000;
    }

    @Override
    public final IInterface j(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface =
                iBinder.queryLocalInterface("com.google.android.gms.measurement.internal.IMeasurementService");
        if (queryLocalInterface instanceof MeasurementServiceInterface) {
            return (MeasurementServiceInterface) queryLocalInterface;
        }
        return new MeasurementServiceProxy(iBinder);
    }

    @Override
    public final String q() {
        return "com.google.android.gms.measurement.internal.IMeasurementService";
    }

    @Override
    public final String r() {
        return "com.google.android.gms.measurement.START";
    }
}
