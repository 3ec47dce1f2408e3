// Stand-in for Firebase Analytics' session tracker (measurement internals), a service that can't be had here.
package app.analytics2;

/** Holds the stand-in runtime; the session checks do nothing. */
public final class SessionTracker {
    public final Object runtime = new MeasurementRuntime();
    private final MeasurementPreferences preferences = new MeasurementPreferences();
    private final MeasurementFrontend frontend = new MeasurementFrontend();

    /**
     * Firebase's checks throw IllegalStateException when called off its worker thread or before it
     * is initialized; both return at once here.
     */
    public void checkOnWorkerThread() {
    }

    public void checkInitialized() {
    }

    public MeasurementPreferences preferences() {
        return preferences;
    }

    public SessionTracker config() {
        return this;
    }

    /** No feature flag is on in the stand-in. */
    public boolean isEnabled(String appId, Object flag) {
        return false;
    }

    public SessionTracker sessionHandler() {
        return this;
    }

    public void onNewSession() {
    }

    public Object clock() {
        return y2.b_2.a;
    }

    public MeasurementLogger logger() {
        return ((MeasurementRuntime) runtime).logger;
    }

    public MeasurementFrontend frontend() {
        return frontend;
    }
}
