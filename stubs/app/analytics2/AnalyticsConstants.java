// Stand-in for Firebase Analytics' feature flag constants, a service that can't be had here.
package app.analytics2;

public final class AnalyticsConstants {
    public static final Object sessionFeatureFlag = "session_feature";

    private AnalyticsConstants() {
    }
}
