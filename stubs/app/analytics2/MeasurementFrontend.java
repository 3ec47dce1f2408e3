// Stand-in for Firebase Analytics' measurement frontend (event and user property entry), a service that can't be had here.
package app.analytics2;

import android.os.Bundle;

/** Takes events and user properties and drops them. */
public final class MeasurementFrontend {
    public final Object runtime = new MeasurementRuntime();

    public Object clock() {
        return y2.b_2.a;
    }

    public void trackEvent(String origin, String name, Bundle params, boolean b1, boolean b2, long time) {
    }

    public void setUserProperty(String origin, String name, Object value, long time) {
    }

    public void logEvent(long time, Bundle params, String origin, String name) {
    }
}
