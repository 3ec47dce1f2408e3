/**
 * Stands for CardView's RoundRectDrawable (package-private in androidx.cardview, so it can't be
 * reached): a rounded rectangle in the card's background colour. a the corner radius, e the padding
 * (the card's maximum elevation), f whether the bounds are inset by the padding (compat padding),
 * g whether that inset makes room for the corners too (prevent corner overlap); b(bounds)
 * recomputes the drawn bounds (null: the drawable's own).
 */
package p;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class a_2 extends Drawable {
    /**
     * These are plain public fields: changing a, e, f or g recomputes nothing until b(...) or a
     * bounds change, and nothing is invalidated; RoundRectDrawable's setters update bounds and
     * redraw.
     */
    public float a;
    public float e;
    public boolean f;
    public boolean g = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final RectF boundsF = new RectF();
    private final Rect boundsI = new Rect();
    private ColorStateList background;

    public a_2(ColorStateList backgroundColor, float radius) {
        this.a = radius;
        this.background = backgroundColor == null ? ColorStateList.valueOf(0) : backgroundColor;
        paint.setColor(background.getColorForState(getState(), background.getDefaultColor()));
        b(null);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(boundsF, a, a, paint);
    }

    /** updateBounds. */
    public void b(Rect bounds) {
        if (bounds == null) {
            bounds = getBounds();
        }
        boundsF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        boundsI.set(bounds);
        if (f) {
            float vertical = b_2.b(e, a, g);
            float horizontal = b_2.a(e, a, g);
            boundsI.inset((int) Math.ceil(horizontal), (int) Math.ceil(vertical));
            boundsF.set(boundsI);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        b(bounds);
    }

    @Override
    public void getOutline(Outline outline) {
        outline.setRoundRect(boundsI, a);
    }

    @Override
    protected boolean onStateChange(int[] state) {
        int color = background.getColorForState(state, background.getDefaultColor());
        boolean changed = color != paint.getColor();
        if (changed) {
            paint.setColor(color);
        }
        return changed;
    }

    @Override
    public boolean isStateful() {
        return background.isStateful() || super.isStateful();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // OPAQUE here; RoundRectDrawable reports TRANSLUCENT.
        return PixelFormat.OPAQUE;
    }
}
