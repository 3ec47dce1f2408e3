/*
 * Draws a single fading ripple. While ripple is set, draw paints a circle growing from minRadius
 * to maxRadius over 500 ms as alpha falls from 127 to 0, then clears ripple. setTintColor also
 * recolors an active ripple's paint.
 */
package app.ui.effect;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public final class RippleView extends View {

    public Integer tintColor;

    public RippleState ripple;

    public AnimatorSet animator;

    public final void setTintColor(Integer value) {
        this.tintColor = value;
        RippleState existingRipple = this.ripple;
        if (existingRipple != null) {
            existingRipple.paint.setColor(value != null ? value : 0);
        }
        invalidate();
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        RippleState ripple = this.ripple;
        if (ripple != null) {
            long currentTime = System.currentTimeMillis();
            long elapsed = currentTime - ripple.startTime;
            float normalizedTime = elapsed / 500.0F;

            // The default DecelerateInterpolator eases out: at 250 ms, input 0.5 gives 1 − 0.5² =
            // 0.75, so alpha is 31 and the radius is three quarters of the way to maxRadius.
            float interpolation = ripple.interpolator.getInterpolation(normalizedTime);

            float maxAlpha = 127.0F;

            // The circle fades out while it grows from minRadius to maxRadius
            float alphaFactor = 1.0F - interpolation;
            float alpha = Math.max(maxAlpha * alphaFactor, 0.0F);
            ripple.paint.setAlpha((int) alpha);

            float currentRadius = ripple.minRadius * alphaFactor + ripple.maxRadius * interpolation;

            canvas.drawCircle(ripple.centerX, ripple.centerY, currentRadius, ripple.paint);

            // Clearing ripple ends the redraw loop, because the next draw finds it null and does
            // not invalidate.
            if (System.currentTimeMillis() > ripple.startTime + 500L) {
                this.ripple = null;
            }
            this.invalidate();
        }
    }

    public RippleView(Context context) {
        super(context);
    }

    public final Integer getTintColor() {
        return this.tintColor;
    }
}
