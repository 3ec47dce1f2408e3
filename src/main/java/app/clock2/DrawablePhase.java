/*
 * Wraps a drawable resource as a phase marker. It is loaded once in the constructor, then bounded,
 * tinted and drawn when the phase view asks.
 */
package app.clock2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import app.graphics.DrawableLoader;
import compat.ImageHolder;
import util.Checks;

public final class DrawablePhase implements PhaseDrawable {
    public final Drawable drawable;

    public DrawablePhase(Context context, int i) {
        Object lock = DrawableLoader.lock;
        Drawable drawable = ImageHolder.getDrawable(context, i);
        // Construction stops at this check if the resource gives no drawable.
        Checks.checkNotNull(drawable);
        this.drawable = drawable;
    }

    @Override // app.clock2.PhaseDrawable
    public final void draw(Canvas canvas) {
        Checks.checkNotNullParameter(canvas, "canvas");
        this.drawable.draw(canvas);
    }

    @Override // app.clock2.PhaseDrawable
    public final float measure(float f) {
        // Returns the height it is given, so the marker is laid out square.
        return f;
    }

    @Override // app.clock2.PhaseDrawable
    public final void setBounds(int i, int i2, int i3, int i4) {
        this.drawable.setBounds(i, i2, i3, i4);
    }

    @Override // app.clock2.PhaseDrawable
    public final void setTint(int i) {
        // SRC_ATOP recolors the drawable's visible pixels with the tint while keeping its alpha
        // shape.
        this.drawable.setColorFilter(new PorterDuffColorFilter(i, PorterDuff.Mode.SRC_ATOP));
    }
}
