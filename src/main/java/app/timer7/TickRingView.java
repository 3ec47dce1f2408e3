/*
 * Draws a dial of 180 tick marks around the center given by ViewGeometry: twelve long, thick
 * ticks, forty-eight medium ticks and 120 short ones. When an icon is shown, the drawing is
 * clipped to the dial circle minus a second circle around the icon's center. The setters call
 * invalidate() to repaint with new values.
 */
package app.timer7;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

import app.boards.ViewGeometry;

public final class TickRingView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final ViewGeometry dialGeometry = new ViewGeometry(this);

    /**
     * Both tintColor and withIcon start null, and onDraw draws nothing while either is still null.
     */
    public Integer tintColor;

    public Boolean withIcon;

    public TickRingView(Context context) {
        super(context);
    }

    /**
     * Reused and reset on every draw rather than built anew.
     */
    public final Path clipPath = new Path();

    @Override
    public final void onDraw(Canvas canvas) {
        x7.a_2.j(canvas, "canvas");
        super.onDraw(canvas);

        Boolean local3 = withIcon;
        if (local3 == null) { return; }
        boolean withIcon = local3;

        Integer local4 = tintColor;
        if (local4 == null) { return; }
        int tintColor = local4;

        /** @noinspection UnnecessaryLocalVariable*/
        ViewGeometry dialGeometry = this.dialGeometry;

        PointF centerPt = dialGeometry.getCenter();
        float radius = dialGeometry.getRadius();

        if (withIcon) {
            // keeps the ticks inside the dial and outside the icon's circle
            PointF holePt = dialGeometry.getSecondaryCenter();
            float holeRadius = dialGeometry.getInnerRadius();
            /** @noinspection UnnecessaryLocalVariable*/
            Path clipPath = this.clipPath;
            clipPath.reset();
            clipPath.addOval(
                            centerPt.x - radius,
                            centerPt.y - radius,
                            centerPt.x + radius,
                            centerPt.y + radius,
                    Path.Direction.CW);
            // The outer oval runs clockwise and the hole counterclockwise, so under the path's
            // winding fill the hole is left out of the clip.
            clipPath.addOval(
                            holePt.x - holeRadius,
                            holePt.y - holeRadius,
                            holePt.x + holeRadius,
                            holePt.y + holeRadius,
                    Path.Direction.CCW);
            // The clip stays in force for every tick line drawn below.
            canvas.clipPath(clipPath);
        }

        Paint paint = this.paint;
        paint.setXfermode(null); // draw with the default transfer mode

        paint.setColor(tintColor);
        paint.setStrokeCap(Paint.Cap.ROUND);

        int angles = 180;
        for (int i = 0; i < angles; i++) {
            float angle = 2 * (float) Math.PI * (i / ((float) angles));

            int tickType = 0;
            // With 180 steps, i % 15 == 0 marks the twelve major ticks, one every 30 degrees, and
            // i % 3 == 0 marks the other 48 medium ticks, one every 6 degrees; the rest are short.
            // For example, i = 15 gives angle pi/6 and a major tick.
            if (i % (angles / 12) == 0) {
                tickType = 2;
            } else if (i % (angles / 60) == 0) {
                tickType = 1;
            }

            float tickLenRel = 0.03f;
            if (tickType == 1) {
                tickLenRel = 0.07f;
            } else if (tickType == 2) {
                tickLenRel = 0.09f;
            }

            float startRadius = radius * 0.95f;
            // Ticks run inward from 0.95 of the radius. At radius 100, a major tick spans 95 down
            // to 86 with width 2, and a short one spans 95 down to 92 with width 1.1.
            float endRadius = startRadius - (tickLenRel * radius);

            float tickWidthRel = 0.011f;
            if (tickType == 2) {
                tickWidthRel = 0.02f;
            }
            paint.setStrokeWidth(radius * tickWidthRel);

            // Using sin for x and negative cos for y puts angle 0 straight above the center and
            // moves clockwise on screen, where y grows downward.
            float x1 = (float) Math.sin(angle) * startRadius + centerPt.x;
            float y1 = -(float) Math.cos(angle) * startRadius + centerPt.y;
            float x2 = (float) Math.sin(angle) * endRadius + centerPt.x;
            float y2 = -(float) Math.cos(angle) * endRadius + centerPt.y;
            canvas.drawLine(x1, y1, x2, y2, paint);
        }
    }

    public Boolean getWithIcon() {
        return withIcon;
    }

    public void setWithIcon(Boolean value) {
        if (!(x7.a_2.b(value, withIcon))) {
            withIcon = value;
            invalidate();
        }
    }

    public Integer getTintColor() {
        return tintColor;
    }

    public void setTintColor(Integer value) {
        if (!(x7.a_2.b(value, tintColor))) {
            tintColor = value;
            invalidate();
        }
    }

}
