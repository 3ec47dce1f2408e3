/*
 * Holds one ripple's timing and drawing values. startTime is taken in the constructor, so the
 * animation clock starts when the object is created; the paint fills antialiased shapes.
 */
package app.ui.effect;

import android.graphics.Paint;
import android.view.animation.DecelerateInterpolator;

public final class RippleState {
    public final long startTime;

    public final Paint paint;

    public final DecelerateInterpolator interpolator;

    public float centerX;
    public float centerY;
    public float minRadius;
    public float maxRadius;

    public RippleState() {
        this.paint = new Paint();
        this.interpolator = new DecelerateInterpolator();

        this.startTime = System.currentTimeMillis();

        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
    }
}
