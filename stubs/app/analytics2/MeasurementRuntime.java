// Stand-in for Firebase Analytics' measurement runtime, a service that can't be had here.
package app.analytics2;

/** Never enabled: no analytics are collected. */
public final class MeasurementRuntime {
    public final MeasurementLogger logger = new MeasurementLogger();

    public boolean isEnabled() {
        return false;
    }

    public static void requireInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
