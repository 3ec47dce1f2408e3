/*
 * Draws a brief badge flash. While state holds a BadgeState, draw fills its path with its paint,
 * fading alpha up to 40 and back over one second. It keeps invalidating until that second has
 * passed, then clears state. setTintColor and setWithIcon store their value and, if a state is
 * active, update its paint color or its path, which touchHelper builds in one of two ShapeStyles.
 */
package app.ui.effect;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.animation.LinearInterpolator;

import analytics.BadgeState;
import app.boards.ShapeStyle;
import app.boards.ViewGeometry;

public final class BadgeView extends View {
    public Integer tintColor;

    public Boolean withIcon;

    public final ViewGeometry touchHelper;

    public BadgeState state;

    public AnimatorSet animator;

    public final void setTintColor(Integer value) {
        this.tintColor = value;
        BadgeState state = this.state;
        if (state != null) {
            // A null tint paints with color 0, which is fully transparent.
            int color = value != null ? value : 0;
            ((Paint) state.paint).setColor(color);
        }
        invalidate();
    }

    public final void setWithIcon(Boolean value) {
        this.withIcon = value;
        BadgeState state = this.state;
        if (state != null) {
            boolean withIcon = x7.a_2.b(value, Boolean.TRUE);
            state.path = withIcon
                ? touchHelper.createPath(ShapeStyle.BASE_AND_ICON_WITHOUT_BORDER)
                : touchHelper.createPath(ShapeStyle.BASE_WITHOUT_BORDER);
        }
        invalidate();
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        BadgeState state = this.state;
        if (state == null) return;

        Path path = (Path) state.path;
        if (path != null) {
            long now = System.currentTimeMillis();
            float elapsed = (float) (now - state.startTime);
            // LinearInterpolator passes its input through. At 250 ms, alpha is 40 × (1 − 0.25 × 2)
            // = 20; at 500 ms it peaks at 40; at 1000 ms and beyond, the value clamps to 0.
            float interpolation = ((LinearInterpolator) state.interpolator).getInterpolation(elapsed / 1000.0f);
            // Fades in and back out over one second, peaking at the midpoint
            ((Paint) state.paint).setAlpha((int) Math.max(40.0f * (1.0f - Math.abs((float) 0.5f - interpolation) * 2.0f), (float) 0.0f));
            canvas.drawPath((Path) state.path, (Paint) state.paint);
        }

        if (System.currentTimeMillis() > state.startTime + 1000L) {
            this.state = null;
        }
        // After state is cleared, this invalidate triggers one more draw, which returns at the
        // null check without invalidating again.
        this.invalidate();
    }

    public BadgeView(Context context) {
        super(context);
        this.touchHelper = new ViewGeometry(this);
    }

    public final Integer getTintColor() {
        return this.tintColor;
    }

    public final Boolean getWithIcon() {
        return this.withIcon;
    }
}
