/*
 * Creates its Paint and interpolator once in the constructor, so every read of a state shares
 * them; only path is left for the owner to assign.
 */
package analytics;

import android.graphics.Paint;
import android.graphics.Path;
import android.view.animation.LinearInterpolator;

/**
 * One pulse of a badge: the shape to fill, its paint and the clock of the pulse. path stays null
 * until the owner sets it.
 */
public final class BadgeState {
    public final long startTime;

    public final Paint paint;

    public final LinearInterpolator interpolator;

    public Path path;

    public BadgeState() {
        this.paint = new Paint();
        this.interpolator = new LinearInterpolator();

        // The pulse starts when the state is created, not when it is first drawn.
        this.startTime = System.currentTimeMillis();

        // Anti-aliasing smooths the edge of the filled shape; FILL paints the interior without a
        // stroke.
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
    }
}
