/*
 * Draws a ring of 60 round tick marks in a tint color, optionally clipped to a band with a
 * circular hole. The setters store the tint and the with-icon flag, and call invalidate only when
 * the value differs. onDraw draws nothing until both are set, then takes center and radius from
 * ringGeometry.
 */
package app.dial;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

import app.boards.ViewGeometry;

import util.Checks;

public final class TintedDialView extends View {
    public TintedDialView(final Context ctx) {
        super(ctx);
    }

    public final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final ViewGeometry ringGeometry = new ViewGeometry(this);
    public final Path clipPath = new Path();

    public final Integer getTintColor() {
        return tintColor;
    }

    public final void setTintColor(final Integer value) {
        // Comparing first avoids a redraw when the same color is bound again.
        if (Checks.areEqual(value, tintColor)) {
            return;
        }

        tintColor = value;

        invalidate();
    }

    public final Boolean getWithIcon() {
        return withIcon;
    }

    public final void setWithIcon(final Boolean value) {
        if (Checks.areEqual(value, withIcon)) {
            return;
        }

        withIcon = value;

        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final Boolean withIcon = this.withIcon;

        // Both fields start null, so the dial stays blank until a bind has supplied each of them.
        if (withIcon == null) {
            return;
        }

        final Integer tintColor = this.tintColor;

        if (tintColor == null) {
            return;
        }

        final ViewGeometry borderGeo = this.ringGeometry;

        final PointF center = borderGeo.getCenter();
        final float radius = borderGeo.getRadius();

        if (withIcon) {
            final PointF eyeCenter = borderGeo.getSecondaryCenter();
            final float eyeRadius = borderGeo.getInnerRadius();

            // The path object is shared across draws, so it is reset before the ovals are added;
            // otherwise ovals from earlier frames would accumulate in the clip.
            final Path clipPath = this.clipPath;

            // Cut the inner circle out of the outer one
            clipPath.reset();
            clipPath.addOval(center.x - radius, center.y - radius, center.x + radius, center.y + radius, Path.Direction.CW);
            // The opposite directions matter: under the path's default winding fill, the two ovals
            // cancel inside the inner circle, which leaves it outside the clip.
            clipPath.addOval(eyeCenter.x - eyeRadius, eyeCenter.y - eyeRadius, eyeCenter.x + eyeRadius, eyeCenter.y + eyeRadius, Path.Direction.CCW);

            canvas.clipPath(clipPath);
        }

        final int divisions = 60;

        final Paint tickPaint = this.tickPaint;

        // Clears any transfer mode on the reused paint so the ticks draw with normal blending.
        tickPaint.setXfermode(null);

        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);

        for (int i = 0; i < divisions; i++) {
            // Each tick sits at i/60 of a full turn; for example, i = 15 gives 0.25 * 2π = π/2.
            final float ft = (float) i / (float) divisions;

            final float fr = ft * ((float) Math.PI) * 2.0F;

            // Ticks lie on a circle at 92% of the radius; a radius of 100 puts them 92 px from the
            // center.
            final float offset = radius * 0.92F;

            // Every fifth tick (i = 0, 5, …, 55, twelve in all) is a major tick, drawn with twice
            // the stroke of the others: 6% of the radius versus 3%.
            final int tickState = i % 5;
            final float tickRadius = radius * (tickState == 0 ? 0.06F : 0.03F);

            final int tickColor;

            if (tickState == 0) {
                tickColor = tintColor;
            } else {
                // Minor ticks keep the tint's RGB with alpha 127, because 255 * 0.5 = 127.5
                // truncates to 127.
                final int alpha = (int) (255.0 * 0.5);

                tickColor = Color.argb(alpha, Color.red(tintColor), Color.green(tintColor), Color.blue(tintColor));
            }

            // sin for x and minus cos for y start at the top and run clockwise on screen: i = 0
            // gives (cx, cy − offset), and i = 15 gives (cx + offset, cy).
            final float tickX = center.x + (float) Math.sin(fr) * offset;
            final float tickY = center.y - (float) Math.cos(fr) * offset;

            // With a round cap, drawPoint renders a dot whose diameter equals the stroke width.
            tickPaint.setStrokeWidth(tickRadius);
            tickPaint.setColor(tickColor);

            canvas.drawPoint(tickX, tickY, tickPaint);
        }
    }

    public Boolean withIcon;
    public Integer tintColor;
}
