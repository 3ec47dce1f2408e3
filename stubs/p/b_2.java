/**
 * Stands for CardView's RoundRectDrawableWithShadow padding rules (package-private in
 * androidx.cardview): the shadow insets a card of the given maximum shadow size and corner radius
 * needs, a sideways, b up and down (the shadow falls 1.5 times as far vertically). With
 * addPaddingForCorners the inset also leaves room for the rounded corner.
 */
package p;

public final class b_2 {
    private static final double COS_45 = Math.cos(Math.toRadians(45));
    private static final float SHADOW_MULTIPLIER = 1.5f;

    private b_2() {
    }

    /** calculateHorizontalPadding. */
    public static float a(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (maxShadowSize + (1 - COS_45) * cornerRadius);
        }
        return maxShadowSize;
    }

    /** calculateVerticalPadding. */
    public static float b(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (maxShadowSize * SHADOW_MULTIPLIER + (1 - COS_45) * cornerRadius);
        }
        return maxShadowSize * SHADOW_MULTIPLIER;
    }
}
