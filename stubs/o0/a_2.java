/** Stands for androidx.core.view.animation.PathInterpolatorCompat: b and c are create. */
package o0;

import android.graphics.Path;
import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

public final class a_2 {
    private a_2() {
    }

    /** create(controlX1, controlY1, controlX2, controlY2): a cubic Bézier easing. */
    public static Interpolator b(float controlX1, float controlY1, float controlX2, float controlY2) {
        return PathInterpolatorCompat.create(controlX1, controlY1, controlX2, controlY2);
    }

    /** create(path): an easing along the path. */
    public static Interpolator c(Path path) {
        return PathInterpolatorCompat.create(path);
    }
}
