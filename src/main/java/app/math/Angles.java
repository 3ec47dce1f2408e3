package app.math;

/**
 * Angle conversion in floats, for the drawing calls that take degrees.
 */
public final class Angles {

    private Angles() {
    }

    public static float toDegrees(float radians) {
        return (float) Math.toDegrees(radians);
    }
}
